/*
 * Runs one of two jobs off the UI thread, chosen by kind. Kind 0 takes a content path from the
 * splash screen and uses its extension or MIME type to route it to the ACSM, ODM or EPUB import of
 * the splash screen's service. Any other kind schedules an update for a bookshelf item from the
 * bookshelf grid. Failures in either job are shown to the user through ActivationStore, and on the
 * splash path they also end with exitToMain.
 */
package unnamed;

import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.Fragment_BookshelfGrid;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.Locale;

import retrofit.RetrofitError;

public final class TaskThread extends Thread {
    /**
     * The three fields are cast differently for each kind. For kind 0 they are the splash
     * activity, the path string and the MIME type. For any other kind they are the bookshelf grid
     * fragment, the BookshelfNugget and the activity that shows messages.
     */
    public final Object host;
    public final Comparable payload;
    public final Object detail;
    public final int kind;

    public TaskThread(Object host, Comparable payload, Object detail, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.detail = detail;
    }

    @Override
    public final void run() {
        Object host = this.host;
        Comparable payload = this.payload;
        Object detail = this.detail;
        switch (this.kind) {
            case 0:
                String acsm = (String) payload;
                Activity_Splash splash = (Activity_Splash) host;
                try {
                    Locale lowerCase = Locale.US;
                    // Matching is case-insensitive, so "BOOK.ACSM" counts. Using Locale.US keeps
                    // the lower-casing the same whatever the device language.
                    boolean containsACSM = acsm.toLowerCase(lowerCase).contains(".acsm");
                    String mimeType = (String) detail;
                    boolean isAdept = containsACSM || (mimeType != null && mimeType.startsWith("application/vnd.adobe.adept"));
                    String username = AppUtils.getAdobeId(splash);
                    // When the ACSM test matches but no user ID is stored, nothing is imported.
                    // Instead, the loaded text is written as UTF-8 to the temporary ACSM path, and
                    // a SplashRunnable of kind 2 is posted to the UI thread.
                    if (isAdept && (username == null || username.length() == 0)) {
                        byte[] bytes = MiscUtils.loadText(splash.getApplicationContext(), acsm).getBytes("UTF-8");
                        FileHelper.writeBytes(AdeptUtils.getTempAcsmPath(splash.getApplicationContext()), bytes);
                        splash.runOnUiThread(new SplashRunnable(2, this));
                    } else {
                        // ODM is checked first: a path containing ".odm" or the
                        // application/x-od-media type goes to importOdm even when the ACSM test
                        // also matched.
                        if (!acsm.toLowerCase(lowerCase).contains(".odm") && (mimeType == null || !mimeType.equals("application/x-od-media"))) {
                            if (isAdept) {
                                splash.service2.importAcsm(acsm, false);
                            } else if (acsm.toLowerCase(lowerCase).contains(".epub") || (mimeType != null && mimeType.equals("application/epub+zip"))) {
                                if (acsm.startsWith("epub://")) {
                                    splash.service2.importEpub(acsm.replace("epub://", "http://"), false);
                                } else {
                                    splash.service2.importEpub(acsm, false);
                                }
                            } else {
                                // An unrecognised type is logged with code 1139, and the splash
                                // screen exits to the main screen without importing anything.
                                StringBuilder sb = new StringBuilder("Unable to import title: ");
                                sb.append(mimeType);
                                sb.append(" ");
                                sb.append(acsm);
                                AppUtils.logError(1139, new Exception(sb.toString()));
                                MessageHandler myHandler = Activity_Splash.handler;
                                splash.exitToMain();
                            }
                        } else {
                            splash.service2.importOdm(acsm, false);
                        }
                    }
                    return;
                } catch (Throwable th) {
                    // Any failure, including one from text loading, UTF-8 conversion or the file
                    // write, is shown, logged under the same code and ends in exitToMain.
                    ActivationStore.showMessage(splash, th.getMessage(), false);
                    AppUtils.logError(1139, th);
                    MessageHandler myHandler2 = Activity_Splash.handler;
                    splash.exitToMain();
                    return;
                }
            default:
                OmcActivity omcActivity = (OmcActivity) detail;
                try {
                    // Runs before the item is touched, so a failure here is reported to the user
                    // like a download error.
                    Preflight.check();
                    BookshelfNugget bookshelfNugget = (BookshelfNugget) payload;
                    try {
                        // A RetrofitError from this block is logged with code 8005 and rethrown to
                        // the outer handler, which shows it to the user.
                        String identifier = bookshelfNugget.identifier;
                        switch (bookshelfNugget.kind.ordinal()) {
                            case 0:
                                break;
                            case 5:
                                StringUtils.ordinalOf(bookshelfNugget.state);
                                break;
                        }
                    } catch (RetrofitError e) {
                        AppUtils.logError(8005, e);
                        throw e;
                    }
                    // The item syncs with the account as a title that is to be opened; the sync
                    // ends with the OneSyncEnded broadcast that the screens and widget wait for.
                    ((Fragment_BookshelfGrid) host).service.scheduleUpdate(bookshelfNugget, 88734677, true);
                } catch (Throwable th2) {
                    try {
                        // The message is the localized error_downloading text followed by the
                        // exception message. The finally block dismisses the progress indicator
                        // even if showing the message throws; this happens only on the failure
                        // path.
                        ActivationStore.showMessage(omcActivity, "" + ((Fragment_BookshelfGrid) host).getString(R.string.error_downloading) + " " + th2.getMessage(), true);
                        return;
                    } finally {
                        ActivationStore.dismissProgress(omcActivity);
                    }
                }
        }
    }
}
