package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;

/**
 * Ends the web screen's "loading new media" overlay (Fragment_Webview.showImportingTitle) when the
 * import is over: kind 0 hears CollectionChangeEvent (the title was added), kind 1 OfsError and
 * OmcServiceMessage (the import failed; the activity's own receiver shows the message).
 */
public final class WebviewReceiver extends BroadcastReceiver {
    public final Fragment_Webview fragment;
    public final int kind;

    public WebviewReceiver(Fragment_Webview fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Fragment_Webview f = this.fragment;
        if (f.loadingView != null) {
            f.loadingView.setVisibility(View.GONE);
        }
        if (f.messageView != null) {
            f.messageView.setVisibility(View.GONE);
        }
        if (this.kind == 0 && f.progressBar != null) {
            f.progressBar.setVisibility(View.GONE);
        }
    }
}
