/*
 * Runs one job on its own thread, chosen by taskKind, and casts the shared payload to the type
 * that job expects, so a kind paired with the wrong payload fails with ClassCastException inside
 * run. The jobs clear stored tokens and web cookies, delete expired media, wait for a pager's
 * layout, filter a bookshelf grid, run a widget refresh, drive a decoder, or send an HTTP ping
 * built from a string map. Kinds 2 and 3 hand their result back to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.mediaconsole.Fragment_BookshelfGrid;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderLarge;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderSmall;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BackgroundTask extends Thread {
    public final Object payload;
    public final int taskKind;

    /**
     * The caller must pair taskKind with the payload type its case casts to; nothing checks this
     * here.
     */
    public BackgroundTask(int taskKind, Object payload) {
        super();
        this.taskKind = taskKind;
        this.payload = payload;
    }
    /**
     * Fixes the kind at 6 and names the thread, so start() runs the decoder loop.
     */
    public BackgroundTask(QueuedDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.taskKind = 6;
        this.payload = decoder;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                ClearCookiesListener listener = (ClearCookiesListener) payload;
                try {
                    OmcService service = listener.service;
                    Context context = listener.context;
                    // Only a null check: a null service throws NullPointerException, which the
                    // catch below logs.
                    service.getClass();
                    OmcApplication.instance.saveAccessToken(null);
                    AppUtils.setAId(context, null);
                    AppUtils.setOneName(context, null);
                    AppUtils.setOneRefresh(context, null);
                    AppUtils.setGrToken(context, null);
                    AppUtils.setGrName(context, null);

                    CookieManager cookieManager = CookieManager.getInstance();
                    CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
                    cookieManager.removeAllCookie();
                    syncManager.sync();
                    ActivationStore.showMessage(context, context.getString(R.string.dialog_cookies_cleared), true);
                } catch (Throwable e) {
                    // Any failure stops the remaining steps and is only logged with code 2026.
                    AppUtils.logError(2026, e);
                }
                break;
            }

            case 1: {
                try {
                    OmcService service = ((ClearCookiesListener) payload).service;
                    // A null service is skipped, and any exception from the deletion is swallowed.
                    if (service != null) service.deleteExpiredMedia();
                } catch (Exception e) {

                }
                break;
            }

            case 2: {
                EpubPager pager = (EpubPager) payload;
                try {
                    int attempts = 0;
                    for (;;) {
                        // Polls every 300 ms until the pager is single-page or has at least two
                        // pages, giving up after 10 tries (about 3 s), then waits a fixed 500 ms
                        // more.
                        if (attempts >= 10 || pager.singlePage || pager.getPageCount() >= 2) break;
                        attempts += 1;
                        Thread.sleep(300);
                    }
                    Thread.sleep(500);
                } catch (Throwable t) {
                    // The update is posted anyway.
                }
                Activity activity = pager.activity;
                // The follow-up runs on the UI thread; with no activity attached nothing is
                // posted.
                if (activity != null) activity.runOnUiThread(new SplashRunnable(18, this));
                break;
            }

            case 3: {
                Fragment_BookshelfGrid fragment = (Fragment_BookshelfGrid) payload;
                ArrayList<MediaNugget> mediaNuggets = new ArrayList<>();
                // A fresh list replaces the old one first, so an empty source or a null filter
                // leaves the fragment with an empty list.
                fragment.mediaNuggets = mediaNuggets;
                for (MediaNugget nugget : (List<MediaNugget>) fragment.nuggets) {
                    try {
                        Integer filter = fragment.collectionFilter;
                        // A nugget whose check throws, such as one with null filterIds, is skipped
                        // by the catch and the loop goes on.
                        if (filter != null && nugget.filterIds.contains(filter)) fragment.mediaNuggets.add(nugget);
                    } catch (Throwable t) {
                    }
                }
                // View.post hands the finished list to the UI thread.
                fragment.gridView.post(new SplashRunnable(25, this));
                break;
            }

            // Kinds 4 and 5 run the widget's refresh task synchronously on this background thread.
            case 4:
                ((OmcAppWidgetProviderLarge) payload).refreshTask.run();
                break;

            case 5:
                ((OmcAppWidgetProviderSmall) payload).refreshTask.run();
                break;

            case 6: {
                QueuedDecoder decoder = (QueuedDecoder) payload;
                try {
                    // Decodes until decodeNext returns false; an interrupt ends the thread with
                    // IllegalStateException.
                    while (decoder.decodeNext()) {
                    }
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }

            default: {
                String baseUrl = "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps";
                Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

                // Each entry becomes a query parameter on the fixed base URL, in the map's key
                // iteration order.
                Map<String, String> params = (Map<String, String>) payload;
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.get(key));
                }

                String pingUrl = builder.build().toString();
                try {
                    HttpURLConnection connection =
                            (HttpURLConnection) new URL(pingUrl).openConnection();
                    try {
                        // getResponseCode performs the request; codes outside 200..299, such as
                        // 304, are logged but not retried.
                        int status = connection.getResponseCode();
                        if (status < 200 || status >= 300) {
                            // Capacity 65 is the 54 literal characters plus 11 for the longest
                            // int, such as -2147483648.
                            Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(pingUrl).length() + 65).append("Received non-success response code ").append(status).append(" from pinging URL: ").append(pingUrl).toString());
                        }
                    } finally {
                        // disconnect runs even when reading the status throws.
                        connection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(pingUrl).length() + 32 + String.valueOf(message).length()).append("Error while parsing ping URL: ").append(pingUrl).append(". ").append(message).toString(), e);
                } catch (IOException | RuntimeException e) {
                    String message = e.getMessage();
                    Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(pingUrl).length() + 27 + String.valueOf(message).length()).append("Error while pinging URL: ").append(pingUrl).append(". ").append(message).toString(), e);
                }
                break;
            }
        }
    }
}
