package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /** Shown on the main thread; longDuration picks Toast.LENGTH_LONG. */
    public static void showToast(final Context context, final String text, final Boolean longDuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, longDuration != null && longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
