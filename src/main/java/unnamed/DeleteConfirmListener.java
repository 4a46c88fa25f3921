package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * One dialog-button listener for several confirmations; the kind picks the branch and how the
 * two values are read:
 * 0 delete a library source (handler, source): the sources screen's handler deletes it (8880001);
 * 1 deauthorize this device (service, handler): the DRM activation is cleared off the main thread
 *   and the handler's screen refreshes (8880007);
 * 2 cancel the "activate first" prompt (flag, activity): from the splash screen (flag set) the
 *   main screen opens;
 * 4 OK on a message (runnable, handler): the runnable goes on, through the handler when there is
 *   one;
 * 5 yes to a service message's link (activity, url): the link opens;
 * 6 back on a certificate-error prompt (SSL handler, web view): the page is refused and the view
 *   goes back;
 * 7 the account holds an activation for this device (settings screen, activity): yes restores it.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeleteConfirmListener(int kind, Object first, Object second, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DeleteConfirmListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Message.obtain((Handler) this.first, 8880001, this.second).sendToTarget();
                return;
            case 1: {
                final OmcService service = (OmcService) this.first;
                final Handler handler = (Handler) this.second;
                new Thread(() -> {
                    service.clearSession();
                    if (handler != null) {
                        handler.sendEmptyMessage(8880007);
                    }
                }, "deauthorize").start();
                return;
            }
            case 2:
                if (Boolean.TRUE.equals(this.first)) {
                    ActivationStore.openMainScreen((Activity) this.second, false);
                }
                return;
            case 4:
                if (this.second != null) {
                    ((Handler) this.second).post((Runnable) this.first);
                } else {
                    ((Runnable) this.first).run();
                }
                return;
            case 5:
                ActivationStore.openUrl((Activity) this.first, (String) this.second, null);
                return;
            case 6: {
                ((SslErrorHandler) this.first).cancel();
                WebView webView = (WebView) this.second;
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                return;
            }
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CloudSyncHelper.launchTask((OmcActivity) this.second, ((AppSettingsFragment) this.first).service, true);
                }
        }
    }
}
