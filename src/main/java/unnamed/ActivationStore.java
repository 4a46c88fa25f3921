package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.Activity_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.Activity_Bookshelf;
import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.Activity_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.Activity_Webview;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderLarge;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderSmall;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.BERSet;
import org.w3c.dom.Document;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The phone part's shared moves: opening screens and players, app broadcasts, notifications,
 * widget updates, messages and error reports, and the stored device activation.
 */
public final class ActivationStore {

    public static final String ACTION_PREFIX = "com.brivavan.mobile.android.mediaconsole.";
    public static final int NOTIFICATION_DOWNLOAD_COMPLETE = 4877548;
    public static final int NOTIFICATION_SYNC = 4877550;
    public static final String ADOBE_FOLDER = ".adobe-digital-editions";

    /** The device key, read once from the device file (see getDeviceKey). */
    public static String cachedDevice;

    /** The activation document, read once from the activation file (see loadDocument). */
    public static Document document;

    private ActivationStore() {
    }

    // ------------------------------------------------------------------ screens

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent holder(Context context, ScreenType screen) {
        Intent intent = new Intent(context, Activity_Holder.class);
        intent.putExtra("navType", screen);
        return intent;
    }

    /** Opens the main collection screen; with clearTask it starts afresh, without the other screens. */
    public static void openMainScreen(Activity activity, boolean clearTask) {
        Intent intent = new Intent(activity, Activity_Bookshelf.class);
        intent.addFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(activity, intent);
    }

    public static void openMain(Activity activity, boolean clearTask) {
        openMainScreen(activity, clearTask);
    }

    public static void launchHome(Activity activity, boolean clearTask) {
        openMainScreen(activity, clearTask);
    }

    public static void openBook(Activity activity, boolean clearTask) {
        openMainScreen(activity, clearTask);
    }

    /** Setup is over: first run is marked done and the main screen opens. */
    public static void finishSetup(Activity activity) {
        AppUtils.initPreferences(activity);
        AppUtils.preferences.edit().putBoolean("firstRun", false).apply();
        openMainScreen(activity, false);
        activity.finish();
    }

    public static void showSetupScreen(Activity activity) {
        Intent intent = new Intent(activity, Activity_SetupOverDrive.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(activity, intent);
    }

    public static void showAdobeActivation(Activity activity) {
        if (activity != null) {
            start(activity, holder(activity, ScreenType.Adobe));
        }
    }

    public static void addSource(Activity activity) {
        start(activity, holder(activity, ScreenType.LibraryFinder));
    }

    public static void navigateBack(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    public static void exitApp(Activity activity, boolean openMain) {
        if (activity != null) {
            if (openMain) {
                openMainScreen(activity, false);
            }
            activity.finish();
        }
    }

    /**
     * Without a url the account screen opens; with one, the page opens in the app's web view, and the
     * sign-in and sign-up pages in the setup screen, whose web view client exchanges their callback.
     */
    public static void openAccountPage(Activity activity, boolean clearTop, String url) {
        Intent intent;
        if (url == null) {
            intent = holder(activity, ScreenType.Account);
        } else {
            intent = new Intent(activity, url.equals(OverDriveOAuthApi.accountSettingsUrl) ? Activity_Webview.class : Activity_SetupOverDrive.class);
            intent.putExtra("url", url);
            intent.putExtra("title", activity.getString(R.string.app_name));
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        start(activity, intent);
    }

    /** Opens a library source: its page is looked up and shown by the open-source task. */
    public static void openSource(Activity activity, SourceNugget source, OmcService service) {
        new ImportTask(0).executeOnExecutor(ImportTask.THREAD_POOL_EXECUTOR, activity, service, source);
    }

    /** Hands the url to whatever app views it; a url nothing can open is shown as a message. */
    public static void openUrl(Context context, String url, String mimeType) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mimeType != null) {
            intent.setDataAndType(Uri.parse(url), mimeType);
        } else {
            intent.setData(Uri.parse(url));
        }
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, url);
        }
    }

    public static void sendToExternalBrowser(Context context, String url, String mimeType) {
        openUrl(context, url, mimeType);
    }

    public static void sendEmail(Context context, String subject, String body, String to) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        try {
            start(context, Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            showToast(context, to);
        }
    }

    /** Shares a page: the title as subject and the url with any text as the body. */
    public static void sendToEmail(Context context, String title, String url, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (text == null || text.length() == 0) ? url : text + "\n" + url);
        try {
            start(context, Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            showToast(context, url);
        }
    }

    /** The table of contents is a tab of the title details screen. */
    public static void openTableOfContents(Activity activity, MediaNugget media, boolean clearTop) {
        Intent intent = holder(activity, ScreenType.TitleDetails);
        intent.putExtra("media", media);
        intent.putExtra("index", 1);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        start(activity, intent);
    }

    public static void openToc(Activity activity, MediaNugget media, boolean clearTop) {
        openTableOfContents(activity, media, clearTop);
    }

    public static void openAudiobook(Context context, MediaNugget media, OmcService service) {
        Intent intent = new Intent(context, Activity_AudioPlayer.class);
        intent.putExtra("mediaId", media.sequence);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /** Opens the audio player on the part's title. */
    public static void launchPlayer(Context context, PartNugget part) {
        Intent intent = new Intent(context, Activity_AudioPlayer.class);
        intent.putExtra("mediaId", part.startIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void openVideo(Context context, MediaNugget media, BookmarkNugget bookmark, boolean clearTop, OmcService service) {
        Intent intent = new Intent(context, Activity_VideoPlayer.class);
        intent.putExtra("media", media);
        if (bookmark != null) {
            intent.putExtra("bookmark", bookmark);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        start(context, intent);
    }

    public static void openStreaming(Context context, MediaNugget media, BookmarkNugget bookmark, OmcService service) {
        openVideo(context, media, bookmark, true, service);
    }

    public static void openEpub(Context context, MediaNugget media, BookmarkNugget bookmark, OmcService service) {
        Intent intent = new Intent(context, Activity_EpubReader.class);
        intent.putExtra("mediaId", media.sequence);
        if (bookmark != null && bookmark.id != null) {
            intent.putExtra("bookmarkId", bookmark.id.intValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /** Opens the reader at a spine item; position is the fraction into it. */
    public static void openPage(Context context, MediaNugget media, int spineIndex, float position, boolean clearTop, OmcService service) {
        Intent intent = new Intent(context, Activity_EpubReader.class);
        intent.putExtra("mediaId", media.sequence);
        intent.putExtra("spineIndex", spineIndex);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void openNavPoint(Context context, MediaNugget media, NavPoint navPoint, boolean clearTop, OmcService service) {
        Intent intent = new Intent(context, Activity_EpubReader.class);
        intent.putExtra("mediaId", media.sequence);
        intent.putExtra("navPoint", navPoint);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /** Opens the title in the screen of its kind (0 audiobook, 5 eBook, 6 streaming video, else video). */
    public static void openMedia(Context context, MediaNugget media, OmcService service) {
        switch (media.kind.ordinal()) {
            case 0:
                openAudiobook(context, media, service);
                break;
            case 5:
                openEpub(context, media, service.loadBookmark(media.sequence), service);
                break;
            case 6:
                openStreaming(context, media, null, service);
                break;
            default:
                openVideo(context, media, null, true, service);
        }
    }

    public static void openBookmark(Context context, MediaNugget media, BookmarkNugget bookmark, OmcService service) {
        if (media.kind.ordinal() == 5) {
            openEpub(context, media, bookmark, service);
        } else if (media.kind.ordinal() == 0) {
            // The bookmark's place, in its own part, plays when its title is the one in the player.
            if (service.getCurrentMediaId() == media.sequence) {
                service.mediaPlayer.playBookmark(bookmark, true);
            }
            openAudiobook(context, media, service);
        } else {
            openVideo(context, media, bookmark, true, service);
        }
    }

    /** Opens the title's player screen, which starts it. */
    public static void startPlayback(Context context, MediaNugget media, int partIndex, float position, boolean autoPlay, OmcService service) {
        openMedia(context, media, service);
    }

    /** The player switched titles: the screen follows the title now playing. */
    public static void handleMediaChange(Activity activity, MediaNugget media, OmcService service) {
        if (activity != null && media != null) {
            openMedia(activity, media, service);
            activity.finish();
        }
    }

    /** The return of the external sign-in page goes to the web view, which exchanges its code. */
    public static void handleAuthUri(Activity_Splash splash, String uri, String title) {
        Intent intent = new Intent(splash, Activity_Webview.class);
        intent.putExtra("url", uri);
        intent.putExtra("title", title != null ? title : splash.getString(R.string.app_name));
        start(splash, intent);
        splash.finish();
    }

    // ------------------------------------------------------------------ broadcasts

    private static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(ACTION_PREFIX + action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    public static void broadcastMediaChanged(Context context) {
        send(context, "CollectionChangeEvent", null);
    }

    public static void broadcastBookmarksChanged(Context context) {
        send(context, "MarkerChangeEvent", null);
    }

    public static void broadcastActivationChanged(Context context) {
        send(context, "AuthorizationChangeEvent", null);
    }

    public static void broadcastSyncFinished(Context context, boolean isPlaying) {
        Bundle extras = new Bundle();
        extras.putBoolean("isPlaying", isPlaying);
        send(context, "OneSyncEnded", extras);
    }

    public static void broadcastPartStatus(Context context, PartNugget part) {
        Bundle bundle = new Bundle();
        bundle.putInt("partId", part.partNumber);
        bundle.putString("partName", part.partTitle);
        bundle.putInt("percentDownloaded", part.bitrate == null ? 0 : part.bitrate);
        bundle.putString("partStatus", PartStatusParser.describe(part.codec));
        bundle.putString("fullPath", part.partHash);
        bundle.putInt("mediaId", part.startIndex);
        send(context, "PartStatusChangeEvent", bundle);
    }

    public static void updatePart(Context context, PartNugget part) {
        broadcastPartStatus(context, part);
    }

    /** The part cannot be played because it is not downloaded. */
    public static void handleUnavailablePart(Context context, PartNugget part) {
        Bundle bundle = new Bundle();
        if (part != null) {
            bundle.putInt("partId", part.partNumber);
            bundle.putInt("mediaId", part.startIndex);
        }
        send(context, "PartNotDownloadedEvent", bundle);
    }

    /** Tells both home-screen widgets what plays now; -1 leaves a value unknown. */
    public static void updateWidgets(Context context, int mediaId, int partIndex, float position, Boolean isPlaying) {
        for (Class<?> provider : new Class<?>[]{OmcAppWidgetProviderLarge.class, OmcAppWidgetProviderSmall.class}) {
            Intent intent = new Intent(ACTION_PREFIX + "OmcWidgetUpdateEvent");
            intent.setComponent(new ComponentName(context, provider));
            intent.putExtra("mediaId", mediaId);
            intent.putExtra("partIndex", partIndex);
            intent.putExtra("position", position);
            intent.putExtra("isPlaying", isPlaying != null && isPlaying);
            context.sendBroadcast(intent);
        }
    }

    public static void updateWidget(Context context, int mediaId, int partIndex, float position, Boolean isPlaying) {
        updateWidgets(context, mediaId, partIndex, position, isPlaying);
    }

    public static void updateProgress(Context context, int mediaId, int partIndex, float position, Boolean isPlaying) {
        updateWidgets(context, mediaId, partIndex, position, isPlaying);
    }

    public static void savePlaybackState(Context context, int mediaId, int partIndex, float position, Boolean isPlaying) {
        updateWidgets(context, mediaId, partIndex, position, isPlaying);
    }

    public static void broadcastPlayerState(Context context, int mediaId, int partIndex, float position, Boolean isPlaying) {
        updateWidgets(context, mediaId, partIndex, position, isPlaying);
    }

    /** The player's play state changed: screens showing a play/pause button refresh it. */
    public static void refreshStatus(Context context) {
        send(context, "MediaPlayPause", null);
    }

    /** The player screen closes: the widgets show the title as paused. */
    public static void setPlayerActive(Context context, boolean active) {
        updateWidgets(context, -1, -1, -1.0f, active);
    }

    public static void setSessionFlag(Activity activity, boolean flag) {
        activity.getIntent().putExtra("splash", flag);
    }

    // ------------------------------------------------------------------ notifications

    private static NotificationManager manager(Context context, NotificationManager manager) {
        return manager != null ? manager : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancelNotification(Context context, NotificationManager manager, int id) {
        try {
            manager(context, manager).cancel(id);
        } catch (Throwable ignored) {
        }
    }

    public static void dismissNotification(Context context, NotificationManager manager, int id) {
        cancelNotification(context, manager, id);
    }

    public static void cancelAllNotifications(Context context, NotificationManager manager) {
        try {
            manager(context, manager).cancelAll();
        } catch (Throwable ignored) {
        }
    }

    private static PendingIntent openApp(Context context, int mediaId) {
        Intent intent = new Intent(context, Activity_Splash.class);
        if (mediaId >= 0) {
            intent.putExtra("mediaId", mediaId);
        }
        return PendingIntent.getActivity(context, mediaId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** A download finished: a notification names the title (and the part, when only one part is done). */
    public static void notifyDownloadComplete(Context context, int mediaId, String title, PartNugget part, Object format) {
        String text = part != null && part.partTitle != null ? title + " - " + part.partTitle : title;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_files))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(openApp(context, mediaId));
        try {
            manager(context, null).notify(NOTIFICATION_DOWNLOAD_COMPLETE, builder.build());
        } catch (Throwable t) {
            AppUtils.logError(1075, t);
        }
    }

    public static void showDownloadComplete(Context context, int mediaId, String title, PartNugget part, Object mediaType) {
        notifyDownloadComplete(context, mediaId, title, part, mediaType);
    }

    private static NotificationCompat.Builder syncBuilder(Context context) {
        return new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_sync))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.settings_sync_notify))
                .setOnlyAlertOnce(true)
                .setContentIntent(openApp(context, -1));
    }

    /** Shows the sync notification while syncing, when the user asked for sync notices; else removes it. */
    public static void updateSyncNotification(Context context, OmcService service, String text, boolean syncing) {
        if (!syncing || !AppUtils.getNotifySync(context)) {
            cancelNotification(context, null, NOTIFICATION_SYNC);
            return;
        }
        NotificationCompat.Builder builder = syncBuilder(context).setOngoing(true).setProgress(0, 0, true);
        if (text != null) {
            builder.setContentText(text);
        }
        manager(context, null).notify(NOTIFICATION_SYNC, builder.build());
    }

    public static void updateSyncProgress(Context context, int done, int total) {
        if (AppUtils.getNotifySync(context)) {
            manager(context, null).notify(NOTIFICATION_SYNC, syncBuilder(context).setOngoing(true).setProgress(total, done, false).build());
        }
    }

    /** A sync is about to start: screens and widgets are told. */
    public static void prepareSync(Context context) {
        send(context, "OneSyncStarted", null);
    }

    /** A sync stopped: screens and widgets are told, with whether the player still plays. */
    public static void setSyncActive(Context context, boolean isPlaying) {
        broadcastSyncFinished(context, isPlaying);
    }

    // ------------------------------------------------------------------ messages and errors

    private static void showToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored) {
        }
    }

    /** Screens show the message as a dialog or as a toast (ActivityEventReceiver). */
    public static void showMessage(Context context, String message, Boolean showAsDialog) {
        Bundle extras = new Bundle();
        extras.putString("message", message);
        extras.putBoolean("showAsDialog", showAsDialog != null && showAsDialog);
        send(context, "OmcServiceMessage", extras);
    }

    public static void showErrorDialog(Context context, String message, Boolean showAsDialog) {
        showMessage(context, message, showAsDialog);
    }

    /** Logs the error under its code and shows the message in a dialog. */
    public static void showError(Context context, String message, Throwable e, int errorId) {
        if (e != null) {
            AppUtils.logError(errorId, e);
        }
        Bundle extras = new Bundle();
        extras.putString("message", message);
        extras.putBoolean("showAsDialog", true);
        extras.putInt("errorId", errorId);
        send(context, "OmcServiceMessage", extras);
    }

    public static void reportError(Context context, String message, Throwable e, int errorId) {
        showError(context, message, e, errorId);
    }

    public static void reportConnectionError(Context context, String message, Throwable e, int errorId) {
        showError(context, message, e, errorId);
    }

    /** An unreadable eBook: the screens offer to download it again (error 3016 with its media id). */
    public static void showEpubError(Context context, String message, Throwable e, int mediaId) {
        Bundle extras = new Bundle();
        extras.putString("message", message);
        extras.putInt("errorId", 3016);
        extras.putInt("mediaId", mediaId);
        send(context, "OmcServiceMessage", extras);
    }

    /** The server's own explanation (the errordetails of its reply) is shown in a dialog. */
    public static void showErrorDetails(Context context, ErrorDetailsException e) {
        String details = e.errorDetails;
        showMessage(context, details != null && details.length() > 0 ? details : e.getMessage(), true);
    }

    public static void dismissProgress(OmcActivity activity) {
        if (activity != null && activity.sessionState != null) {
            activity.sessionState.dismissDialog();
        }
    }

    // ------------------------------------------------------------------ device and activation

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The install's own id, as the account service knows this device. */
    public static String getDeviceId(Context context, boolean refresh) {
        return AppUtils.getOneClientId(context);
    }

    /** The device record that the DRM activation stored; null before activation. */
    public static String getDeviceInfo(Context context, boolean required) {
        AppUtils.initPreferences(context);
        return AppUtils.preferences.getString("adobeDevice", null);
    }

    public static void initialize(Context context, NotificationManager manager) {
        document = loadDocument(context);
        cancelNotification(context, manager, NOTIFICATION_SYNC);
    }

    public static File activationFile(Context context) {
        return new File(new File(context.getFilesDir(), ADOBE_FOLDER), "activation.xml");
    }

    private static String readFile(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (Throwable t) {
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    private static void writeFile(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /** Stores the activation record (credentials and the activation service's addresses). */
    public static void writeActivationFile(Context context, String activationXml) {
        try {
            writeFile(activationFile(context), activationXml);
            document = null;
        } catch (Throwable t) {
            AppUtils.logError(5029, t);
        }
    }

    public static void storeActivation(Context context, String activationXml) {
        writeActivationFile(context, activationXml);
    }

    /**
     * This device's key for the DRM activation: 16 characters kept in the device file, made on
     * first use or when renew is set.
     */
    public static String getDeviceKey(Context context, boolean renew) {
        if (cachedDevice != null && !renew) {
            return cachedDevice;
        }
        File file = new File(new File(context.getFilesDir(), ADOBE_FOLDER), "device.xml");
        String xml = renew ? null : readFile(file);
        String key = xml == null ? "" : XmlUtils.extractTag(xml, "deviceKey");
        if (key.length() != 16) {
            StringBuilder sb = new StringBuilder();
            for (byte b : CryptoUtils.randomBytes(8)) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            key = sb.toString();
            try {
                writeFile(file, "<?xml version=\"1.0\"?><deviceInfo><deviceKey>" + key + "</deviceKey></deviceInfo>");
            } catch (Throwable t) {
                AppUtils.logError(5031, t);
            }
        }
        cachedDevice = key;
        return key;
    }

    /** The device's fingerprint for the activation service: Base64 of SHA-1 over device and vendor key. */
    public static String computeFingerprint(String deviceKey, String vendorKey) throws Exception {
        java.security.MessageDigest sha1 = java.security.MessageDigest.getInstance("SHA-1");
        sha1.update(deviceKey.getBytes("UTF-8"));
        if (vendorKey != null) {
            sha1.update(vendorKey.getBytes("UTF-8"));
        }
        return android.util.Base64.encodeToString(sha1.digest(), android.util.Base64.NO_WRAP);
    }

    /**
     * The activation service's addresses and certificate, and the authentication service's
     * certificate, from the stored activation; empty before activation.
     */
    public static CollectionContext load(Context context) {
        String xml = readFile(activationFile(context));
        CollectionContext info = new CollectionContext();
        if (xml != null) {
            try {
                String service = XmlUtils.extractTag(xml, "activationServiceInfo");
                if (service.length() > 0) {
                    info = AdeptUtils.parseServiceInfo(new java.io.ByteArrayInputStream(
                            ("<activationServiceInfo>" + service + "</activationServiceInfo>").getBytes("UTF-8")));
                }
                String certificate = XmlUtils.extractTag(XmlUtils.extractTag(xml, "authenticationServiceInfo"), "certificate");
                if (certificate.length() > 0) {
                    info.authenticationCertificate = CryptoUtils.parseCertificate(certificate);
                }
            } catch (Throwable t) {
                AppUtils.logError(5032, t);
            }
        }
        return info;
    }

    /** The keys and identity of the stored activation (null fields before activation). */
    public static KeyStoreManager loadKeyStore(Context context) {
        return new KeyStoreManager(context);
    }

    public static KeyStoreManager loadKeyStore(Context context, String activationXml) {
        return new KeyStoreManager(context, activationXml);
    }

    public static KeyStoreManager loadActivationKeys(Context context) {
        return loadKeyStore(context);
    }

    public static KeyStoreManager loadCredentials(Context context) {
        return loadKeyStore(context);
    }

    /** A url of a library source as the web view opens it: one without a scheme goes over https. */
    public static String resolveUrl(Context context, String url) {
        return url != null && android.net.Uri.parse(url).getScheme() == null ? "https://" + url : url;
    }

    /** Asked for by a launch extra of the bookshelf: the library finder opens over it. */
    public static void showAlternateView(Activity activity) {
        addSource(activity);
    }

    /** The stored activation record as a DOM, or null when there is none. */
    public static Document loadDocument(Context context) {
        File file = activationFile(context);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return XmlUtils.parseDocument(in);
        } catch (Throwable t) {
            AppUtils.logError(5030, t);
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /** Records that this install has its DRM activation; screens refresh. */
    public static void markActivated(Context context) {
        AppUtils.initPreferences(context);
        AppUtils.preferences.edit().putBoolean("anonymous", false).apply();
        broadcastActivationChanged(context);
    }

    /** The activation from the account service is done: the waiting setup screens get the result. */
    public static void completeAuthorization(Context context, String adobeId, String activationId, String authMethod, boolean savedLocally) {
        Bundle extras = new Bundle();
        extras.putString("adobeId", adobeId);
        extras.putString("activationId", activationId);
        extras.putString("authMethod", authMethod);
        extras.putBoolean("savedLocally", savedLocally);
        send(context, "OneActivationGet", extras);
    }

    /** Fetches this account's activation again (SetupTask after a 656/658 reply). */
    public static void refreshActivation(OmcActivity activity, boolean register) {
        if (register) {
            CloudSyncHelper.registerDevice(activity, activity.service);
        } else {
            CloudSyncHelper.launchTask(activity, activity.service, false);
        }
    }

    /** The reader's layout changed: the widgets show the open title's place (-1 leaves it unknown). */
    public static void applyLayout(Context context, int mediaId, int partIndex, float position, Boolean isPlaying) {
        updateWidgets(context, mediaId, partIndex, position, isPlaying);
    }

    /** Layout of a group is suppressed while a transition runs (ViewGroup.suppressLayout, API 29+). */
    public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        }
    }

    /**
     * An activation record with the activation service's certificate only gets the authentication
     * service's certificate from the key store, and is stored so completed.
     */
    public static String updateActivationXml(Context context, String activationXml, KeyStoreManager keys) {
        if (keys == null || keys.authenticationCertificate == null || !activationXml.contains("</activationInfo>")) {
            return activationXml;
        }
        String updated = activationXml.replace("</activationInfo>", "<authenticationServiceInfo><certificate>"
                + keys.authenticationCertificate + "</certificate></authenticationServiceInfo></activationInfo>");
        writeActivationFile(context, updated);
        return updated;
    }

    /** A BER set of the list's ASN.1 objects (certificates and CRLs of a signed message). */
    public static BERSet toBerSet(java.util.List list) {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        for (Object o : list) {
            vector.add((ASN1Encodable) o);
        }
        return new BERSet(vector);
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * The suspending call that ActivationContinuation resumes: nothing in this program starts it,
     * so resuming it completes it with the result the continuation was resumed with.
     */
    public static Object invoke(Object receiver, ActivationContinuation continuation) {
        return continuation.result;
    }

    /** The result a continuation is resumed with when its call failed: the error itself (see StorageUtils.toResult). */
    public static Object createFailure(Throwable cause) {
        return cause;
    }
}
