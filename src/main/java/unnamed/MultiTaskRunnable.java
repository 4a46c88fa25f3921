/*
 * Runs one deferred task chosen by mode. Mode 0 handles a text selection in an EpubPager: it
 * either shows a trimmed-selection toast or sends the text to another app or to a web lookup
 * popup. Modes 1, 2, 3 and any other value work on a MeasurementClient's service: they dispatch a
 * user property, read all user properties into an AtomicReference, dispatch an event, or dispatch
 * a conditional user property. With no service, they log that the data was discarded or not
 * fetched. The constructor decides what sits in target, payload and extra, and run casts them by
 * mode, so mode and contents must match.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;
import com.brivavan.mobile.android.epub.EpubPager;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTaskRunnable implements Runnable
{
    /**
     * Selects the branch taken in run; set once by the constructor.
     */
    public final int mode;
    /**
     * An EpubPager in mode 0, a MeasurementClient in every other mode.
     */
    public final Object target;

    /**
     * In mode 0, true means the selection was trimmed and only a toast is shown. In modes 1, 3 and
     * default, true makes null be dispatched instead of extra. In mode 2 it is passed to
     * getAllUserProperties.
     */
    public final boolean flag;

    /**
     * A DictionaryEntry in mode 0, the AtomicReference result holder in mode 2, and zzq app
     * metadata otherwise.
     */
    public final Object payload;
    /**
     * The selected text in mode 0 and the zzq metadata in mode 2. Otherwise it is the object to
     * dispatch, cast to zzlc, zzaw or zzac depending on mode.
     */
    public final Object extra;

    /**
     * Mode 0 task: command is the lookup entry chosen for the selection, text the selected text,
     * and force marks a trimmed selection.
     */
    public MultiTaskRunnable(EpubPager target, boolean force, DictionaryEntry command, String text)
    {
        this.mode = 0;
        this.target = target;
        this.flag = force;
        this.payload = command;
        this.extra = text;
    }

    /**
     * Measurement task whose mode the caller picks. Note the crossover: info goes to payload,
     * param goes to extra, and remove becomes flag.
     */
    public MultiTaskRunnable(MeasurementClient target, zzq info, boolean remove, AbstractSafeParcelable param, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = info;
        this.flag = remove;
        this.extra = param;
    }
    /**
     * Mode 2 task that stores all user properties in payload; flag is fixed at true, and run
     * notifies threads waiting on payload when it finishes.
     */
    public MultiTaskRunnable(MeasurementClient target, AtomicReference payload, zzq extra) {
        this.mode = 2;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.flag = true;
    }

    @Override
    public final void run()
    {
        switch (mode)
            {
                // Sends an event; markActive follows only a successful dispatch, and a missing
                // service just logs and returns.
                case 3:
                    {
                        MeasurementClient client = (MeasurementClient) target;
                        MeasurementService serviceApi = client.service;

                        if (serviceApi == null) {
                            MeasurementLogger logger = ((MeasurementHost) client.host).logger;
                            MeasurementHost.checkInitialized(logger);
                            logger.error.log("Discarding data. Failed to send event to service");
                        }
                        else {
                            zzq appMetadata = (zzq) payload;
                            Checks.checkNotNull(appMetadata);
                            client.dispatch(serviceApi, flag ? null : (zzaw) extra, appMetadata);
                            client.markActive();
                        }
                        return;
                    }

                // Catches any mode outside 0 to 3 and treats extra as a conditional user property
                // (zzac), with the same null-service handling as mode 3.
                default:
                    {
                        MeasurementClient client = (MeasurementClient) target;
                        MeasurementService serviceApi = client.service;

                        if (serviceApi == null) {
                            MeasurementLogger logger = ((MeasurementHost) client.host).logger;
                            MeasurementHost.checkInitialized(logger);
                            logger.error.log("Discarding data. Failed to send conditional user property to service");
                        }
                        else {
                            zzq appMetadata = (zzq) payload;
                            Checks.checkNotNull(appMetadata);
                            client.dispatch(serviceApi, flag ? null : (zzac) extra, appMetadata);
                            client.markActive();
                        }
                        return;
                    }

                case 2:
                    // The monitor on the reference is required for the notify in the finally
                    // block. Waiters wake on success, on a missing service and on RemoteException
                    // alike; in the last two cases the reference keeps its previous value.
                    synchronized (payload) {
                        try {
                            MeasurementService serviceApi = ((MeasurementClient) target).service;

                            if (serviceApi != null) {
                                Checks.checkNotNull((zzq) extra);

                                // flag, which is always true from the AtomicReference constructor,
                                // is passed through as the second argument.
                                Object instance = serviceApi.getAllUserProperties((zzq) extra, flag);

                                ((AtomicReference) payload).set(instance);

                                ((MeasurementClient) target).markActive();
                            }
                            else {
                                MeasurementLogger logger = ((MeasurementHost) ((MeasurementClient) target).host).logger;
                                MeasurementHost.checkInitialized(logger);

                                logger.error.log("Failed to get all user properties; not connected to service");
                            }
                        }
                        catch (RemoteException e)
                            {
                                MeasurementLogger logger = ((MeasurementHost) ((MeasurementClient) target).host).logger;
                                MeasurementHost.checkInitialized(logger);

                                logger.error.logWithValue(e, "Failed to get all user properties; remote exception");
                            }
                        finally {
                            // wake up the thread waiting for the result
                            ((AtomicReference) payload).notify();
                        }
                    }
                    return;

                // Sets a user property; unlike the other branches, it returns early instead of
                // using an else block.
                case 1:
                    MeasurementService serviceApi = ((MeasurementClient) target).service;

                    if (serviceApi == null) {
                        MeasurementLogger logger = ((MeasurementHost) ((MeasurementClient) target).host).logger;
                        MeasurementHost.checkInitialized(logger);
                        logger.error.log("Discarding data. Failed to set user property");
                        return;
                    }

                    // A set flag replaces the property with null before dispatch.
                    zzlc userProperty = flag ? null : (zzlc) extra;

                    zzq argument = (zzq) payload;
                    
                    Checks.checkNotNull(argument);
                    ((MeasurementClient) target).dispatch(serviceApi, userProperty, argument);
                    ((MeasurementClient) target).markActive();
                    return;

                case 0:
                    EpubPager target = (EpubPager) (this.target);

                    // A trimmed selection only produces a toast that formats the limit from
                    // selectionLimit into the string resource.
                    if (flag) {
                        Toast.makeText(target.activity, String.format(target.activity.getString
                                        (R.string.text_selection_trimmed), target.selectionLimit),
                                Toast.LENGTH_SHORT).show();
                    }
                    else {
                        MediaNugget media = target.media;
                        DictionaryEntry agent = (DictionaryEntry) payload;

                        String reference = (String) extra;

                        // Throws NullPointerException for null text before any state below is
                        // changed.
                        reference.getClass();

                        ((OmcApplication) target.activity.getApplication()).language = agent.name;
                        String agentPackage = agent.packageName;

                        // a qualified package name means the text goes to another app
                        if (agentPackage.contains(".")) {
                            Activity context = target.activity;

                            // The entry's own intent is modified in place, so package, type and
                            // both text extras stay set on it for later use.
                            agent.intent.setPackage(agent.packageName);
                            agent.intent.setType("text/plain");
                            agent.intent.putExtra("query", reference);
                            agent.intent.putExtra("android.intent.extra.PROCESS_TEXT", reference);

                            String agentName = agent.className;

                            // With an explicit class name the activity is started directly.
                            // Without one it starts only if the package manager resolves at least
                            // one activity; otherwise nothing happens.
                            if (agentName != null) {
                                agent.intent.setClassName(agent.packageName, agentName);
                                context.startActivity(agent.intent);
                            }
                            else {
                                List activities = context.getPackageManager().queryIntentActivities(agent.intent, 0);
                                if (activities != null && activities.size() > 0) {
                                    context.startActivity(agent.intent);
                                }
                            }
                        }
                        else {
                            // otherwise look the text up on the web in a popup
                            OmcActivity activity = (OmcActivity) target.activity;
                            ConsoleController sessionState = activity.sessionState;
                            String itemName = target.currentItem.fileName;

                            OmcService service = target.service;
                            ColorScheme theme = target.theme;
                            Dialog dialog2;

                            // An offline device gets a tracked message dialog instead of the
                            // popup. An exception thrown by the check itself is ignored, and the
                            // lookup continues.
                            try {
                                if (!service.checkNetworkConnected()) {
                                    dialog2 = DialogParcelUtils.showMessageDialog(activity, activity.getString(R.string.error_no_connection));
                                    sessionState.trackDialog(dialog2);
                                    return;
                                }
                            }
                            catch (Exception ignored) {
                            }

                            Dialog popup = new Dialog(activity);

                            // Feature 1 is Window.FEATURE_NO_TITLE; the popup can be dismissed
                            // with back or an outside touch.
                            popup.requestWindowFeature(1);
                            popup.setCancelable(true);
                            popup.setContentView(R.layout.webview_popup);

                            WindowManager.LayoutParams lp = popup.getWindow().getAttributes();
                            // -1 is MATCH_PARENT, so the popup fills the window in both
                            // directions.
                            lp.width = -1;
                            lp.height = -1;
                            popup.getWindow().setAttributes(lp);
                            try
                                {
                                    // Both strings are decrypted with the package name as key.
                                    // They are used to build the URL and are also handed to the
                                    // web client.
                                    String wiki = StorageCrypto.decryptWithKey(activity.getPackageName(), "s1crP313Nz2/E5TNiqJp5PqSzgv0VGlm/0QiOpULoo8=");
                                    String query = StorageCrypto.decryptWithKey(activity.getPackageName(), "bs0FPrs81LClJ79H4Fts8oUDk1okY11UBVjiCXyV4n0=");
                                    String url;

                                    // The entry named wikipedia gets a URL localized to the device
                                    // language, such as "de". Any other web entry fills the third
                                    // decrypted format with "en". In both cases the text is UTF-8
                                    // form-encoded, so "big cat" becomes "big+cat".
                                    if (agent.packageName.equals("wikipedia")) url = UrlUtils.buildLocalizedUrl(activity, wiki, query, Locale.getDefault().getLanguage(), URLEncoder.encode(reference, "UTF-8"));
                                    else
                                        url = String.format(StorageCrypto.decryptWithKey(activity.getPackageName(), "EptqP2yeJDzD/QAm8DQGbIgbW0we8SbVyS5MZmFlumDUEFijVogQOUnj8OeoB/Pg9Yos18YCyDeZvWYnTwePRneoKkmlx3P1rtFWz3Z93K1BF+nCKMXJ1B6KxBwUOqqIAi9DmIaDM6JAN+VU0/LJ/g=="), "en", URLEncoder.encode(reference, "UTF-8"));

                                        // Parsing fails with MalformedURLException for a bad URL,
                                        // which the outer catch handles; the host part is given to
                                        // the web client.
                                        URL host = new URL(url);

                                        final ProgressBar progressBar = (ProgressBar) popup.findViewById(R.id.loading);
                                        // The spinner starts visible and the web view starts
                                        // hidden. The client receives both, along with the
                                        // navigation buttons.
                                        progressBar.setVisibility(View.VISIBLE);
                                        final ImageButton backButton = (ImageButton) popup.findViewById(R.id.back);
                                        final ImageButton forwardButton = (ImageButton) popup.findViewById(R.id.forward);

                                        popup.findViewById(R.id.rootLayout).setBackgroundColor(Color.parseColor(theme.backgroundColor));

                                        final WebView wikiView = (WebView) popup.findViewById(R.id.webview);

                                        wikiView.setScrollBarStyle(0);
                                        wikiView.clearCache(true);
                                        wikiView.clearHistory();
                                        wikiView.setVisibility(View.GONE);
                                        wikiView.setFocusableInTouchMode(true);
                                        // Alpha 1 of 255 makes the view background nearly
                                        // transparent black.
                                        wikiView.setBackgroundColor(Color.argb(1, 0, 0, 0));
                                        wikiView.setOnLongClickListener(new WebLongClickListener());
                                        try
                                            {
                                                WebViewClient wikiClient = new PopupWebViewClient(activity, wiki, query,
                                                        popup, host.getHost(), progressBar, theme, wikiView, backButton, forwardButton);

                                                wikiView.setWebViewClient(wikiClient);

                                                WebSettings webSettings = wikiView.getSettings();
                                                webSettings.setJavaScriptEnabled(true);
                                                webSettings.setBuiltInZoomControls(true);
                                                webSettings.setSupportZoom(true);

                                                // Only the default font size is capped at 26. For
                                                // example, an EPUB size of 30 gives 26 for normal
                                                // text and 30 for fixed-width text, while 20 gives
                                                // 20 for both.
                                                int fontSize = AppUtils.getEpubFontSize(activity);
                                                int textSize = fontSize;
                                                if (textSize > 26) textSize = 26;
                                                webSettings.setDefaultFontSize(textSize);
                                                webSettings.setDefaultFixedFontSize(fontSize);

                                                wikiView.loadUrl(url);

                                                // The back button is given code 0 and the forward
                                                // button code 1.
                                                backButton.setOnClickListener(new WebNavigateClickListener(wikiView, 0));
                                                forwardButton.setOnClickListener(new WebNavigateClickListener(wikiView, 1));

                                                Button closeButton = (Button) popup.findViewById(R.id.close);
                                                closeButton.setOnClickListener(new DialogClickListener(popup, 0));

                                                popup.show();
                                            }
                                        catch (Exception e) {
                                                AppUtils.logError(1098, e);
                                            try
                                                {
                                                    popup.dismiss();
                                                }
                                            catch (Throwable ignored) {

                                                }
                                       }
                                    }
                                    catch (Exception e) {
                                      AppUtils.logError(1098, e);
                                      try
                                          {
                                              popup.dismiss();
                                          }
                                      catch (Throwable ignored) {
                                          }
                                  }

                            // The popup is handed to trackDialog whether or not setup succeeded.
                            dialog2 = popup;

                            sessionState.trackDialog(dialog2);
                        }
                    }
                    return;


            }
    }
}
