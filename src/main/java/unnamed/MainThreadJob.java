package unnamed;

import android.app.AlertDialog;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import com.brivavan.mobile.android.mediaconsole.Fragment_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

/**
 * A job handed to the main thread, the kind picks it:
 * 5 a font request's typeface is ready (target the request's DownloadController, payload the
 *   Typeface): its font callback, when there is one, gets it, as FontsContractCompat's callback
 *   adapter does;
 * 9 the player met a part that is not downloaded (target the player's PlayerBroadcastReceiver,
 *   payload the PartNugget): the player asks whether to download it, and yes queues the part.
 */
public final class MainThreadJob implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MainThreadJob(int kind, Object target, Object payload, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public MainThreadJob(Object target, int kind, Object payload) {
        this(kind, target, payload, false);
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                FontCallback fontCallback = (FontCallback) ((DownloadController) target).callback;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) payload);
                }
                return;
            case 9: {
                final Fragment_AudioPlayer player = ((PlayerBroadcastReceiver) target).player;
                final PartNugget part = (PartNugget) payload;
                if (part == null || player.getActivity() == null || player.getActivity().isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(player.getActivity())
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.dialog_no_parts)
                        .setPositiveButton(R.string.yes, (dialog, which) -> player.service.queueDownload(part.partNumber))
                        .setNegativeButton(R.string.no, null)
                        .show();
                return;
            }
            default:
                return;
        }
    }
}
