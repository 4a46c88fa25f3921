/*
 * Keeps app settings in one SharedPreferences store named "OMC", builds and sends signed license
 * requests, writes a size-capped text log, and checks binary frame headers against a checksum. It
 * also holds UI and platform helpers: theme interpolators, icon tinting, emoji font provider
 * lookup and font provider verification. The preference accessors call initPreferences first, so
 * the static preferences field is filled from the first context passed in and shared by all later
 * calls. logError, logDownloadFailure, logInformation and reportUncaughtException all go through
 * writeLog, which writes to the file that getLogFile resolves under the app's files directory. The
 * class is abstract and declares abstract callbacks, while the rest of its members are static and
 * need no instance.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.DEROutputStream;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.cert.cmp.CMPRuntimeException;

public abstract class AppUtils {

    /**
     * Zero-length arrays cannot be changed, so one shared instance can be handed to any caller
     * that needs an empty result.
     */
    public static final Object[]      EMPTY_OBJECTS     = new Object[0];
    public static final int[]         EMPTY_INTS        = new int[0];

    /**
     * fetchFonts uses this comparator to sort certificate byte arrays, so that two certificate
     * lists can be compared element by element whatever order they arrived in.
     */
    public static final SignatureComparator byteArrayComparator = new SignatureComparator(14);

    /**
     * Null until initPreferences first runs; from then on it keeps the store opened from that
     * first context, and later contexts are not used to replace it.
     */
    public static SharedPreferences preferences = null;

    /**
     * Cached by getLogFile once the application instance exists; it stays null before that.
     */
    public static File logFile;

    public abstract void onLog(String msg);
    public abstract void onStateChange(State from, State to);
    public abstract void onThreadEvent(State state, Thread thread);

    public abstract boolean onReorder(AbstractFutureState transition, State target, State current);
    public abstract boolean onTransact(AbstractFutureState transition, Object target, Object current);
    public abstract boolean onConfigure(AbstractFutureState transition, Config config);
    /**
     * volatile makes a value written on one thread visible to readers on other threads without
     * locking.
     */
    public static volatile AppState cachedState;

    public static final LazyLock lazyLock = new LazyLock(1);

    /**
     * Returns true when the key has never been written.
     */
    public static boolean getAutoSync(Context appContext) {
        initPreferences(appContext);
        return preferences.getBoolean("autoSync", true);
    }

    /**
     * The stored value defaults to true, but any Throwable from opening or reading the store (for
     * example a ClassCastException when the key holds a non-boolean) makes the method return false
     * rather than the default.
     */
    public static boolean getEpubFullscreen(Context appContext) {
        boolean b = false;

        try {
            initPreferences(appContext);
            b = preferences.getBoolean("epubFullscreen", true);
        } catch (Throwable t) {

        }

        return b;
    }

    /**
     * A null uuid removes the key instead of storing anything, so getAdobeUuid then returns null.
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public static void setAdobeUuid(Context appContext, String uuid) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();

        if (uuid != null) {
            ed.putString("adobeUuid", uuid);
        } else {
            ed.remove("adobeUuid");
        }

        ed.apply();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getAdobeClientId(Context appContext) {
        String adobeClientId = null;
        initPreferences(appContext);
        adobeClientId = preferences.getString("adobeClientId", null);
        return adobeClientId;
    }

    /** The DRM activation is done when an Adobe id is stored. */
    public static boolean isActivated(Context appContext) {
        // An empty stored string counts as not activated, the same as a missing key.
        String adobeId = getAdobeId(appContext);
        return adobeId != null && adobeId.length() > 0;
    }

    /**
     * Returns null when no token has been stored.
     */
    public static String getOneToken(Context appContext) {
        String oneToken = null;
        initPreferences(appContext);
        oneToken = preferences.getString("oneToken", null);
        return oneToken;
    }

    /**
     * There is no explicit null branch here; SharedPreferences.Editor.putString treats a null
     * value as removal of the key.
     */
    public static void setOneTokenValue(Context appContext, String token) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("oneToken", token);
        ed.apply();
    }

    public static void setOneRefresh(Context appContext, String refresh) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("oneRefresh", refresh);
        ed.apply();
    }

    /**
     * The long is stored exactly as given; this code applies no unit or conversion.
     */
    public static void setOneExpires(Context appContext, long expires) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();
        ed.putLong("oneExpires", expires);
        ed.apply();
    }

    public static void setOneName(Context appContext, String name) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("oneName", name);
        ed.apply();
    }

    public static void setAId(Context appContext, String aId) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("aId", aId);
        ed.apply();
    }

    public static void setAdobeId(Context appContext, String adobeId) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();

        if (adobeId != null) {
            ed.putString("adobeId", adobeId);
        } else {
            ed.remove("adobeId");
        }

        ed.apply();
    }

    /**
     * The initial true is overwritten straight away; the result comes from getBoolean with its own
     * default of true.
     */
    public static Boolean getTimelineBook(Context appContext) {
        Boolean timelineBook = true;
        initPreferences(appContext);
        timelineBook = preferences.getBoolean("timelineBook", true);
        return timelineBook;
    }

    /**
     * The payload is a JSON object with client, content, app, platform, DRM and license
     * identifiers, Base64-encoded without line wrapping so it fits in a single query parameter.
     */
    public static String buildEncodedRequest(Context ctx, MediaNugget mediaNugget, String drmCustomData, boolean allowHD) throws JSONException {
        String encodedim = "";

        try {
            // getOneClientId creates and persists a random UUID the first time, so the same
            // clientID is sent on later requests.
            String clientId = getOneClientId(ctx);


            JSONObject json = new JSONObject();

            json.put("transactionID", mediaNugget.rights.transactionId);

            json.put("clientID", clientId);

            json.put("contentID", mediaNugget.identifier);

            json.put("OMC", AppInfo.getAppVersionName(ctx));

            json.put("OS", AppInfo.platformVersion);

            json.put("platform", AppInfo.platformName);

            json.put("embedCode", drmCustomData);

            // Epoch seconds, from integer division of milliseconds by 1000; for example, 12,345 ms
            // becomes 12.
            json.put("time", (System.currentTimeMillis() / 1000L));

            json.put("DRMType", mediaNugget.state);

            json.put("HD", allowHD);

            // The rights license string must itself be JSON containing the three keys read below;
            // a missing key makes get throw JSONException.
            JSONObject jsonLicenseInfoType1 = new JSONObject(mediaNugget.rights.license);

            json.put("AcquisitionID", jsonLicenseInfoType1.get("AcquisitionID"));

            json.put("VUID", jsonLicenseInfoType1.get("VUID"));

            json.put("UserID", jsonLicenseInfoType1.get("UserID"));

            // No charset is passed, so getBytes uses the platform default charset, which is UTF-8
            // on Android.
            byte[] x = json.toString().getBytes();
            encodedim = new String(Base64.encode(x, Base64.NO_WRAP));
        } catch (Throwable t) {
            logError(6002, t);
            throw t;
        }
        return encodedim;
    }

    /**
     * Builds the encoded payload, signs it, sends it as m and s query parameters on a GET to
     * licenseAcquisitionUrl, reads the whole response body and parses it as a JSON object. Network
     * failures surface as IOException and a non-JSON body as JSONException.
     */
    public static JSONObject requestLicense(Context ctx, MediaNugget mediaNugget, String drmCustomData, boolean allowHD, boolean isPrimary) throws IOException, JSONException {


        JSONObject licenseServiceResponse = null;
        String encodemeta;
        InputStream inStreamFromServer = null;
        String urlPath;
        ByteArrayOutputStream baOS = null;

        try {

            encodemeta = buildEncodedRequest(ctx, mediaNugget, drmCustomData, allowHD);

            // The signing key comes from AppInfo.scrambleKeyPhrase, and the signature covers the
            // Base64 payload string exactly as sent.
            String sKey = AppInfo.scrambleKeyPhrase("SIGNING_KEY_PLACEHOLDER");
            String signature = CryptoUtils.sign(sKey, encodemeta);

            if (isPrimary) {
                String base = mediaNugget.rights.licenseAcquisitionUrl;


                // URL encoding is needed because Base64 output can contain '+', '/' and '='; for
                // example, '+' becomes %2B, which would otherwise be read as a space.
                urlPath = base + "?m=" + URLEncoder.encode(encodemeta, "UTF-8") + "&s=" + URLEncoder.encode(signature, "UTF-8");
            } else {
                String base = mediaNugget.rights.licenseAcquisitionUrl;


                urlPath = base + "?m=" + URLEncoder.encode(encodemeta, "UTF-8") + "&s=" + URLEncoder.encode(signature, "UTF-8");
            }

            URL url = new URL(urlPath);

            URLConnection connection = url.openConnection();

            connection.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));

            // This 5000 ms limit is set only as the connect timeout, through setConnectTimeout.
            int timeOutInMilliseconds = 5 * 1000;

            connection.setConnectTimeout(timeOutInMilliseconds);

            connection.connect();

            // get response
            inStreamFromServer = connection.getInputStream();

            // parse response as a JSON object
            baOS = new ByteArrayOutputStream();
            // The body is copied in 1 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = inStreamFromServer.read(buf)) != -1) {
                baOS.write(buf, 0, bytesRead);
            }

            // The finally block closes the streams on the failure path as well.
            inStreamFromServer.close();
            baOS.close();
            // toString decodes the collected bytes with the platform default charset.
            licenseServiceResponse = new JSONObject(baOS.toString());
        } finally {
            StreamUtils.closeOutput(baOS);
            StreamUtils.closeInput(inStreamFromServer);
        }
        return licenseServiceResponse;
    }

    /**
     * An empty stored value counts as unset: a new random UUID is generated, stored and returned,
     * so later calls return that same id.
     */
    public static String getOneClientId(Context appContext) {
        String oneClientId = "";

        initPreferences(appContext);

        oneClientId = preferences.getString("oneClientId", "");

        if (oneClientId.length() == 0) {
            oneClientId = UUID.randomUUID().toString();
            SharedPreferences.Editor ed = preferences.edit();
            ed.putString("oneClientId", oneClientId);
            ed.apply();
        }

        return oneClientId;
    }

    /**
     * Only the first call opens the store. MODE_PRIVATE keeps the file readable only by this app's
     * user id.
     */
    public static void initPreferences(Context appContext) {
        if (preferences == null) {
            preferences = appContext.getSharedPreferences("OMC", Context.MODE_PRIVATE);
        }
    }

    /**
     * Any exception from the read, such as a type mismatch on the key, is swallowed and the
     * default true is returned.
     */
    public static Boolean getNotifyDownloadComplete(Context appContext) {
        Boolean notifyDownloadComplete = true;
        initPreferences(appContext);
        try {
            notifyDownloadComplete = preferences.getBoolean("notifyDownloadComplete", true);
        } catch (Exception e) {
        }
        return notifyDownloadComplete;
    }

    /**
     * Defaults to 2 when never stored.
     */
    public static Integer getAudioBoost(Context appContext) {
        Integer audioBoost = 2;

        initPreferences(appContext);

        audioBoost = preferences.getInt("audioBoost", 2);

        return audioBoost;
    }

    /**
     * Stores the name that StringUtils.sortTypeName gives for the int, not the int itself.
     */
    public static void setCollectionSortType(Context appContext, int sortTypeByTitle) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();

        ed.putString("collectionSortType", StringUtils.sortTypeName(sortTypeByTitle));

        ed.apply();
    }

    /**
     * A null Integer would throw NullPointerException when it is unboxed for putInt.
     */
    public static void setSyncHistorySetting(Context appContext, Integer historyRecordCount) {
        initPreferences(appContext);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt("historyCount", historyRecordCount);
        ed.apply();
    }

    /**
     * Defaults to 25 records when never set.
     */
    public static Integer getSyncHistorySetting(Context appContext) {
        initPreferences(appContext);
        return preferences.getInt("historyCount", 25);
    }

    /**
     * Returns null when absent; isActivated builds on this value.
     */
    public static String getAdobeId(Context appContext) {
        String adobeId = null;

        initPreferences(appContext);

        adobeId = preferences.getString("adobeId", null);

        return adobeId;
    }

    public static String getAdobeUuid(Context appContext) {
        String adobeUuid = null;

        initPreferences(appContext);

        adobeUuid = preferences.getString("adobeUuid", null);

        return adobeUuid;
    }

    public static void setGrToken(Context appContext, String grToken) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();

        ed.putString("grToken", grToken);

        ed.apply();
    }

    public static void setGrName(Context appContext, String grName) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();

        ed.putString("grName", grName);

        ed.apply();
    }

    /**
     * Defaults to false when the key is absent.
     */
    public static Boolean getMobileData(Context appContext) {
        Boolean mobileData = false;

        initPreferences(appContext);

        mobileData = preferences.getBoolean("mobileData", false);

        return mobileData;
    }

    /**
     * Defaults to false when never stored.
     */
    public static Boolean getAudioBoostEnabled(Context appContext) {
        Boolean audioBoostEnabled = false;

        initPreferences(appContext);

        audioBoostEnabled = preferences.getBoolean("audioBoostEnabled", false);

        return audioBoostEnabled;
    }

    public static void setAudioBoostEnabled(Context appContext, boolean audioBoostEnabled) {
        initPreferences(appContext);

        SharedPreferences.Editor ed = preferences.edit();

        ed.putBoolean("audioBoostEnabled", audioBoostEnabled);

        ed.apply();
    }


    /**
     * The default depends on the device: true when StorageUtils.isTablet is false and false on
     * tablets. Any exception during the read returns true.
     */
    public static Boolean getNotifySync(Context appContext) {
        Boolean notifySync = true;
        initPreferences(appContext);
        try {
            notifySync = preferences.getBoolean("notifySync", !StorageUtils.isTablet());
        } catch (Exception e) {
        }
        return notifySync;
    }


    /**
     * Maps the stored name to a code: "Skip15" gives 1, "MediaMarker" gives 2 and "PlayPause"
     * gives 3. Any other stored name throws IllegalArgumentException with a message in the style
     * of an enum lookup.
     */
    public static int getHeadsetNavMode(Context appContext) {
        int headsetNavModeEnum;
        initPreferences(appContext);
        if (preferences.contains("headsetNavModeEnum")) {
            String headsetNavMode = preferences.getString("headsetNavModeEnum", "Skip15");
            if (headsetNavMode == null) {
                throw new NullPointerException("Name is null");
            }
            if (headsetNavMode.equals("Skip15")) {
                headsetNavModeEnum = 1;
            } else if (headsetNavMode.equals("MediaMarker")) {
                headsetNavModeEnum = 2;
            } else {
                if (!headsetNavMode.equals("PlayPause")) {
                    throw new IllegalArgumentException("No enum constant com.brivavan.mobile.android.mediaconsole.framework.HeadsetNavMode."
                            .concat(headsetNavMode));
                }
                headsetNavModeEnum = 3;
            }
        } else {
            // derive the mode from the older headsetEnabled flag and store it
            boolean headsetNavModeEnabled = preferences.getBoolean("headsetEnabled", true);
            if (headsetNavModeEnabled) {
                headsetNavModeEnum = 1;
            } else {
                headsetNavModeEnum = 2;
            }

            initPreferences(appContext);
            SharedPreferences.Editor ed = preferences.edit();
            ed.putString("headsetNavModeEnum", StringHelper.headsetNavModeName(headsetNavModeEnum));
            ed.apply();
        }

        return headsetNavModeEnum;
    }

    /**
     * Returns 0 when granted, -1 when the permission is denied and -2 when its app op is not allowed.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        // The check is made for this process's own uid and pid, not for a caller's.
        int uid = android.os.Process.myUid();

        int pid = android.os.Process.myPid();

        String pkgName = context.getPackageName();

        int permitted = context.checkPermission(permission, pid, uid);

        // A denied runtime permission returns -1 straight away, without looking at the app op.
        if (permitted != PackageManager.PERMISSION_DENIED) {

            // When AppOpsUtil.toOpName returns null, the permission has no matching app op and the
            // runtime check alone decides the result.
            String op = AppOpsUtil.toOpName(permission);

            if (op != null) {

                // If the context gives no package name, the first package registered for this uid
                // is used; a uid with no packages counts as denied.
                if (pkgName == null) {

                    String[] pkgNames = context.getPackageManager().getPackagesForUid(uid);

                    if ((pkgNames == null) || (pkgNames.length <= 0)) {

                        return PackageManager.PERMISSION_DENIED;
                    }

                    pkgName = pkgNames[0];
                }

                AppOpsManager opsMgr;
                int mode;
                // On Android 10 and later, when the package is this app's own, the op is checked
                // for the Binder calling uid and, only if that is allowed, again for this uid and
                // the compat package name. Both checks must return MODE_ALLOWED.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), pkgName)) {

                    AppOpsManager appOpsMgr = AppOpsCompat.getManager(context);
                    mode = AppOpsCompat.checkOp(appOpsMgr, op, Binder.getCallingUid(), pkgName);

                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        mode = AppOpsCompat.checkOp(appOpsMgr, op, uid, AppOpsCompat.getPackageName(context));
                    }
                } else {
                    // Otherwise a single op check is made through AppOpsUtil for the chosen
                    // package.
                    opsMgr = AppOpsUtil.getSystemService(context, AppOpsManager.class);
                    mode = AppOpsUtil.checkOp(opsMgr, op, pkgName);
                }

                // Any mode other than MODE_ALLOWED, such as ignored, errored or default, gives -2.
                if (mode != AppOpsManager.MODE_ALLOWED) {

                    return -2;
                }
            }

            // Sets the result to PERMISSION_GRANTED, which is 0.
            permitted = PackageManager.PERMISSION_GRANTED;
        } else {

            permitted = PackageManager.PERMISSION_DENIED;
        }

        return permitted;
    }

    /**
     * Matches a functional form such as "path(M0,0)" for callType "path"; "path(M0,0" fails
     * because it lacks the closing parenthesis. The text between the parentheses is not checked.
     */
    public static boolean isCallSyntax(String value, String callType) {
        return (value.startsWith(callType.concat("(")) && value.endsWith(")"));
    }

    /**
     * Defaults to 20 when never stored.
     */
    public static Integer getEpubFontSize(Context appContext) {
        Integer epubFontSize = 20;
        initPreferences(appContext);
        epubFontSize = preferences.getInt("epubFontSize", 20);
        return epubFontSize;
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    public static Integer getScreenTimeout(Context appContext) {
        initPreferences(appContext);
        return preferences.getInt("screenTimeout", 0);
    }

    /**
     * Null values are never inserted, and an existing key keeps its current value even when the
     * new one differs.
     */
    public static void putIfAbsent(String key, String value, HashMap<String, String> map) {
        if (value != null && !map.containsKey(key)) {
            map.put(key, value);
        }
    }

    /**
     * A stored storageSetting index is mapped through StringUtils.values(3). Without one, the
     * older saveToSdCard flag decides: false gives 1 and true gives 2. With neither key, the
     * result is 3 when the SD card path exists and is writable, and 2 otherwise.
     */
    public static int getStorageSetting(Context appContext) {
        int storageSetting = 3;

        initPreferences(appContext);

        boolean storageSettingConfigured = preferences.contains("storageSetting");
        if (storageSettingConfigured) {
            // The stored int is used directly as an array index, so a value outside the array's
            // range throws ArrayIndexOutOfBoundsException.
            storageSetting = StringUtils.values(3)[preferences.getInt("storageSetting", 1)];
        } else {
            // storage setting configured automatically via legacy logic
            if (preferences.contains("saveToSdCard")) {
                initPreferences(appContext);
                if (!preferences.getBoolean("saveToSdCard", true)) {
                    return 1;
                }
            } else {
                String sdCardPath = StorageUtils.getSdCardPath(appContext);
                if (sdCardPath != null && sdCardPath.length() > 0) {
                    File sdCard = new File(sdCardPath);
                    if (sdCard.exists() && sdCard.canWrite()) {
                        return storageSetting;
                    }
                }
            }
            // Reached when saveToSdCard is stored as true or when no writable SD card path was
            // found.
            storageSetting = 2;
        }

        return storageSetting;
    }

    /**
     * Returns index + 1 for an index from 0 to 5 and 1 for anything else. For example, index 3
     * matches items[3] = 4 because 4 - 1 == 3, while index 7 matches nothing and keeps the initial
     * 1.
     */
    public static int mapIndexToValue(int index) {
        int itemValue = 1;

        int[] items = {1, 2, 3, 4, 5, 6};

        int start = 1;
        int end = 6;

        for (int x = start; x <= end; x++) {
            int currentItem = items[x - 1];
            if (items[x - 1] - 1 == index) {
                itemValue = currentItem;
                break;
            }
        }

        return itemValue;
    }

    /**
     * Reads a 32-bit header whose upper 16 bits must equal versionTag, checks each packed field
     * against args, reads a decimal time value and the frame size, checks an optional extension
     * value, and finally compares a trailing checksum byte. It returns false at the first
     * mismatch. The reader is not rewound, so on failure it stays wherever reading stopped.
     */
    public static boolean tryReadFrame(BitReader reader, ParseParams args, int versionTag, SeekResult out) {
        int start = reader.position;
        long header = reader.readUnsignedInt();
        long syncWord = header >>> 16;

        if (syncWord != versionTag) {
            return false;
        }

        // The lowest bit of the sync word decides how out.timeUs is set: when it is 1 the decoded
        // value is used as is, and when it is 0 it is multiplied by args.scale.
        boolean needsPersist = (syncWord & 0x1) == 0x1;
        // Field layout of the low 16 bits: frameSizeIndex is bits 15-12, extLengthBitsIndex bits
        // 11-8, versionIndex bits 7-4, channelIndex bits 3-1 and streamBit bit 0. For example,
        // 0x3A52 gives frame size 3, ext 0xA, version 5, channel 1 and stream bit 0.
        int extLengthBitsIndex = (int) ((header >> 8) & 0xf);
        int versionIndex = (int) ((header >> 4) & 0xf);
        int frameSizeIndex = (int) ((header >> 12) & 0xf);
        int channelIndex = (int) ((header >> 1) & 0x7);
        boolean streamBit = (header & 0x1) == 0x1;

        // versionIndex values 0 to 7 must equal args.version - 1, values 8 to 10 are accepted only
        // when args.version is 2, and values 11 to 15 are rejected.
        if (versionIndex > 7) {
            boolean valid = false;
            if (versionIndex <= 10) {
                valid = args.version == 2;
            }

            if (!valid) {
                return false;
            }
        } else if (versionIndex != args.version - 1) {
            return false;
        }

        // A channel field of 0 accepts any channel; other values must match args.channel exactly.
        if (channelIndex != 0 && channelIndex != args.channel) {
            return false;
        }

        if (streamBit) {
            return false;
        }

        long sampleValue;
        try {
            // readDecimalLong can throw NumberFormatException, which is treated as no match rather
            // than passed on to the caller.
            sampleValue = reader.readDecimalLong();
        } catch (NumberFormatException e) {
            return false;
        }

        // For example, a decoded value of 3 with scale 4096 and a clear low bit gives timeUs
        // 12288.
        out.timeUs = (needsPersist) ? sampleValue : sampleValue * args.scale;

        // getFrameSize returns -1 for index 0, and any size larger than args.scale is also
        // rejected.
        int frameSize = AppUtils.getFrameSize(frameSizeIndex, reader);
        if (frameSize == -1 || frameSize > args.scale) {
            return false;
        }

        // An extension index of 0 means there is no field. Values 1 to 11 must equal args.code.
        // Value 12 reads a byte scaled by 1000, 13 a raw short and 14 a short scaled by 10, each
        // compared with args.expected, and 15 is rejected. For example, index 12 with byte 44
        // matches an expected 44000.
        if (extLengthBitsIndex != 0) {

            if (extLengthBitsIndex <= 11) {
                if (extLengthBitsIndex != args.code) {
                    return false;
                }
            } else {
                int encodedValue = args.expected;

                if (extLengthBitsIndex == 12) {
                    int bitValue = reader.readUnsignedByte();
                    if (bitValue * 1000 != encodedValue) {
                        return false;
                    }
                } else if (extLengthBitsIndex <= 14) {
                    int bitValue = reader.readUnsignedShort();

                    if (extLengthBitsIndex == 14) {
                        bitValue *= 10;
                    }
                    if (bitValue != encodedValue) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        // This is the checksum byte. limit is the reader position minus one, so the sum covers the
        // bytes from the header start up to, but not including, this byte.
        int expected = reader.readUnsignedByte();
        int length = reader.position;

        byte[] encodedValues = reader.data;
        int limit = length - 1;
        // ensures ChecksumTable is initialized
        int tableVersion = ChecksumTable.version;
        int checksum = 0;
        // The checksum is table driven: each byte is XORed into the running value, and the result
        // indexes crcTable to give the next value. Starting from 0, a byte 0x05 gives crcTable[5].
        for (int index = start; index < limit; ++index) {
            int input = encodedValues[index];
            checksum = (checksum ^ (input & 0xFF));
            checksum = ChecksumTable.crcTable[checksum];
        }

        if (expected != checksum) {
            return false;
        }

        return true;
    }

    /**
     * The FileWriter append flag is true only while the file is under 100 KB (102,400 bytes). Once
     * the file reaches that size, the next entry truncates it and starts over. If getLogFile
     * returns null, the resulting exception is caught and only printed.
     */
    public static void writeLog(final int value, final String tag, final String stringContent) {
        PrintWriter logWriter = null;

        try {
            File logFile = getLogFile();
            logWriter = new PrintWriter(new FileWriter(logFile, logFile.length() < 100 * 1024));
            String typename = "";

            // Levels 1, 2 and 3 get a type name; any other value leaves the column empty.
            switch ((int) value) {
                case 1:
                    typename = "Information";
                    break;
                case 2:
                    typename = "Warning";
                    break;
                case 3:
                    typename = "Error";
                    break;
            }

            // Each entry is timestamp, type, tag and message separated by tabs and followed by a
            // blank line.
            final String content = LogDateFormat.format(new Date()) + "\t" + typename + "\t" + tag + "\t" + stringContent + "\n\n";

            logWriter.write(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Flush and close run even when formatting or writing failed.
            if (logWriter != null) {
                logWriter.flush();
                logWriter.close();
            }
        }
    }

    /**
     * Returns null while OmcApplication.instance is unset. Otherwise it builds omc.log under the
     * files directory once and reuses that File afterwards.
     */
    public static File getLogFile() {
        Context context = OmcApplication.instance;

        if (logFile == null && context != null) {
            logFile = new File(context.getFilesDir(), "omc.log");
        }

        return logFile;
    }

    public static void logDownloadFailure(final int statusCode, final String requestUri, final String bodyContent) {
        String logTag = "DownloadFailed";
        // The message puts the fields in the order status, body, URI, which differs from the
        // parameter order; for example, (404, "u", "b") gives "404 | b | u".
        String logMsg = String.format(Locale.US, "%s | %s | %s", statusCode, bodyContent, requestUri);
        writeLog(3, logTag, logMsg);
    }

    /**
     * A null throwable writes nothing. Otherwise the tag is the throwable's class and the message
     * reads, for example, "Error: 6002 | msg ".
     */
    public static void logError(int errorCode, Throwable t) {
        String logErrorMessage = "";

        if (t != null) {
            logErrorMessage = String.format(Locale.US, "Error: %s | %s ", errorCode, t.getMessage());
            String logTag = t.getClass().toString();
            writeLog(3, logTag, logErrorMessage);
        }
    }

    /**
     * Returns the error body of a non-2xx response, and logs it when it is non-empty. If the
     * Location header, or the request URL when that header is missing, contains "errordetails=",
     * that lowercased URL is thrown as HttpErrorException instead.
     */
    public static String readErrorResponse(HttpURLConnection manager) throws HttpErrorException {

        String errorMsg = "";
        int statusCode = 0;

        try {

            statusCode = manager.getResponseCode();

            String locationHeader = manager.getHeaderField("Location");
            String url = locationHeader != null ? locationHeader.toLowerCase(Locale.US) : manager.getURL().toString().toLowerCase(Locale.US);

            if (url != null &&
                    url.contains("errordetails=")) {

                throw new HttpErrorException(url);
            }


            // Integer division sorts statuses into classes: 404 / 100 = 4, so the body is read,
            // while 204 / 100 = 2 skips it.
            if (statusCode / 100 != 2) {
                InputStream is = manager.getErrorStream();
                if (is != null) {
                    try {
                        StringBuilder sb = new StringBuilder();

                        byte[] buf = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buf)) != -1) {
                            sb.append(new String(buf, 0, len));
                        }
                        errorMsg = sb.toString();
                    } finally {
                        closeQuietly(is);
                    }
                }
            }
        } catch (HttpErrorException error) {
            // Rethrown here so that the broad catch below, which swallows every other exception
            // and leaves errorMsg empty, does not hide it.
            throw error;
        } catch (Exception e) {
        }

        // The failure is logged only when a body was actually read.
        if (errorMsg.length() > 0) {
            String uri = manager.getURL().toExternalForm();
            logDownloadFailure(statusCode, uri, errorMsg);
        }
        return errorMsg;
    }

    public static void logInformation(String logMessage) {

        // Information entries are written with an empty tag.
        String logTag = "";
        writeLog(1, logTag, logMessage);

    }

    /**
     * The exception goes to the registered crash reporter only when statsEnabled is set, and any
     * failure there is swallowed so that the local log entry is still written. t must be non-null,
     * because its stack trace is read outside any try block.
     */
    public static void reportUncaughtException(Context context, Throwable t) {
        try {
            if (OmcApplication.instance.statsEnabled) {
                CrashReporter crashReporter = (CrashReporter) ComponentRegistry.getInstance().get(CrashReporter.class);
                if (crashReporter == null) {
                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                }
                crashReporter.recordException(t);
            }
        } catch (Throwable ex) {

        }

        StackTraceElement[] trace = t.getStackTrace();
        StringBuilder traceString = new StringBuilder();
        for (int i = 0; i < trace.length; i++) {
            // Each frame records only its file and method name, without line numbers.
            traceString.append(trace[i].getFileName() + " " + trace[i].getMethodName() + "\n");
        }

        String stringContent = String.format(Locale.US, "Uncaught exception.  %s | %s", t.getMessage(), traceString.toString());
        String tag = t.getClass().toString();
        writeLog(3, tag, stringContent);
        try {
            // A context that is not an Activity throws ClassCastException here, which is
            // swallowed, so only Activity contexts get finished.
            Activity activity = (Activity) context;
            activity.finish();
        } catch (Throwable ex) {

        }
    }

    /**
     * All three keys must be present; otherwise the exception is swallowed and null is returned.
     * For example, "Denied", "Expired" and "12" give "Denied Expired (12)".
     */
    public static String buildErrorMessage(JSONObject errorDetails) {
        String retval = null;
        try {
            retval = errorDetails.getString("errorMessage") + " " +
                    errorDetails.getString("errorDetails") + " (" +
                    errorDetails.getString("errorCode") + ")";
        } catch (Throwable t) {

        }

        return retval;
    }

    /**
     * Index 1 gives 192. Indexes 2 to 5 give 576 shifted left, so 576, 1152, 2304 and 4608. Index
     * 6 reads a byte plus one (1 to 256), index 7 reads a short plus one, and indexes 8 to 15 give
     * 256 to 32768. Index 0 gives -1. Only indexes 6 and 7 consume reader bytes.
     */
    public static int getFrameSize(int index, BitReader reader) {

        switch (index) {
            case 1:
                return 192;

            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (index - 2);
            case 6:
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (index - 8);
        }
        return -1;
    }

    public static void tintEndIconState(TextInputLayout textInputLayout, CheckableImageButton clearButton, ColorStateList userEndIconTintList) {

        Drawable drawable = clearButton.getDrawable();
        // Nothing changes unless there is a drawable and a stateful tint list; a plain list needs
        // no per-state resolution.
        if (clearButton.getDrawable() == null) return;
        if (userEndIconTintList == null) return;
        if (!userEndIconTintList.isStateful()) return;

        // Despite the variable names, the layout's drawable states come first and the button's
        // states are appended after them in the combined array.
        int[] endIconState = textInputLayout.getDrawableState();
        int[] textInputLayoutState = clearButton.getDrawableState();
        int[] states = Arrays.copyOf(endIconState, endIconState.length + textInputLayoutState.length);
        System.arraycopy(textInputLayoutState, 0, states, endIconState.length, textInputLayoutState.length);
        int newColor =
                userEndIconTintList.getColorForState(
                        states, userEndIconTintList.getDefaultColor());
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // that share the same constant state.
        drawable = drawable.mutate();
        DrawableCompat.setTintList(
                drawable, ColorStateList.valueOf(newColor));
        clearButton.setImageDrawable(drawable);

    }

    /**
     * Returns null for an empty query or one that will not parse as a URI; parse errors are also
     * reported to the tracker. Parameters missing from the query leave their fields null.
     */
    public static CampaignData parseCampaignData(Tracker tracker, String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        try {
            // Adding "?" in front turns the raw string into a URI that has only a query part,
            // which UriQueryParser then reads.
            URI temporaryQuery = new URI("?" + query);

            params = UriQueryParser.parse(temporaryQuery);
        } catch (URISyntaxException e) {
            tracker.reportError(e, "No valid campaign data found");
            return null;
        }

        CampaignData campaignData = new CampaignData();
        campaignData.content = params.get("utm_content");
        campaignData.medium = params.get("utm_medium");
        campaignData.campaign = params.get("utm_campaign");
        campaignData.source = params.get("utm_source");
        campaignData.term = params.get("utm_term");
        campaignData.id = params.get("utm_id");
        campaignData.anid = params.get("anid");
        campaignData.gclid = params.get("gclid");
        campaignData.dclid = params.get("dclid");
        campaignData.aclid = params.get("aclid");

        return campaignData;
    }

    public static boolean isReceiverEnabled(
            Context context, String className, boolean requireExported) {
        try {
            ActivityInfo receiverInfo =
                    context.getPackageManager()
                            .getReceiverInfo(new ComponentName(context, className), 0);
            // A missing or disabled receiver gives false. When requireExported is set, the
            // receiver must also be exported.
            if (receiverInfo != null && receiverInfo.enabled) {
                return !requireExported || receiverInfo.exported;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Receiver not found, fall through to return false.
        }
        return false;
    }

    /**
     * Each argument is first turned into a string in place, so the caller's array ends up holding
     * strings. Only "%s" placeholders are filled, in order; extra arguments are appended in
     * brackets and unused placeholders stay literal. For example, "x=%s" with (1, 2, 3) gives "x=1
     * [2, 3]", and "a %s b %s" with (1) gives "a 1 b %s".
     */
    public static String lenientFormat(String template, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    // A toString that throws does not abort the format; the argument is replaced
                    // by a marker naming its class, identity hash and exception type, and a
                    // warning is logged.
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }

        // The capacity is only a size hint that allows about 16 characters per argument; the
        // builder still grows if needed.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            // Moves past the two-character placeholder so that the next search starts after it.
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());

        // arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Uses the same substitution rules as lenientFormat. It differs only in building the fallback
     * marker with StringUtils.concat and logging through logp with an explicit source class and
     * method.
     */
    public static String formatLeniently(String template, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectToString = StringUtils.concat(arg.getClass().getName(), "@",
                            Integer.toHexString(System.identityHashCode(arg)));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for ".concat(objectToString), e);
                    arg = StringUtils.concat("<", objectToString, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = arg;
        }

        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());

        // arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Only a decimal integer value is returned. Any other type, including a hex integer, and an
     * unresolved attribute both give defaultValue.
     */
    public static int resolveInteger(Context context, int attribute, int defaultValue) {
        TypedValue value = ThemeUtils.resolveAttribute(context, attribute);
        return value != null && value.type == TypedValue.TYPE_INT_DEC ? value.data : defaultValue;
    }

    /**
     * An unresolved attribute gives the default. A resolved value that is not a string throws. A
     * "cubic-bezier(...)" or "path(...)" string is parsed into a path interpolator, and any other
     * string is loaded as an interpolator resource by its resourceId.
     */
    public static TimeInterpolator resolveThemeInterpolator(Context context, int attribute, Interpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attribute, value, true)) {
            return defaultInterpolator;
        }
        if (value.type != TypedValue.TYPE_STRING) {
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }
        // An @interpolator reference also resolves to a string value, its resource file path; such
        // a string matches neither call form and so falls through to loading by resourceId.
        String easing = String.valueOf(value.string);
        if (!isCallSyntax(easing, "cubic-bezier") && !isCallSyntax(easing, "path")) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        Interpolator interpolator;
        if (isCallSyntax(easing, "cubic-bezier")) {
            // substring(13) skips the 13 characters of "cubic-bezier(" and the end index drops
            // ")"; for example, "cubic-bezier(0.2,0,0,1)" splits into ["0.2", "0", "0", "1"].
            String[] controlPoints = easing.substring(13, easing.length() - 1).split(",");
            if (controlPoints.length != 4) {
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                        + controlPoints.length);
            }
            interpolator = PathInterpolatorCompat.create(parseControlPoint(controlPoints, 0), parseControlPoint(controlPoints, 1),
                    parseControlPoint(controlPoints, 2), parseControlPoint(controlPoints, 3));
        } else {
            if (!isCallSyntax(easing, "path")) {
                throw new IllegalArgumentException("Invalid motion easing type: ".concat(easing));
            }
            // substring(5) skips "path(" and the trailing ")" is dropped, leaving the raw path
            // data for PathParser.
            interpolator = PathInterpolatorCompat.create(androidx.core.graphics.PathParser.createPathFromPathData(easing.substring(5, easing.length() - 1)));
        }
        return interpolator;
    }

    /**
     * Float.parseFloat ignores surrounding whitespace, so "0.2, 0" parses. All four values, both x
     * and y, must lie in [0, 1]; for example, "1.5" throws.
     */
    public static float parseControlPoint(String[] controlPoints, int index) {
        float controlPoint = Float.parseFloat(controlPoints[index]);
        if (controlPoint < 0.0F || controlPoint > 1.0F) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
                    + controlPoint);
        }
        return controlPoint;
    }

    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton iconView, ColorStateList iconTintList,
            PorterDuff.Mode iconTintMode) {
        Drawable drawable = iconView.getDrawable();
        if (drawable != null) {
            // mutate comes first so that tinting changes only this icon's drawable.
            drawable = drawable.mutate();
            // A stateful list is reduced to the single colour for the combined layout and icon
            // states, so the icon follows the layout's state too. Otherwise the list is applied as
            // is, and a null list clears the tint.
            if (iconTintList != null && iconTintList.isStateful()) {
                int[] layoutState = textInputLayout.getDrawableState();
                int[] iconState = iconView.getDrawableState();
                int[] states = Arrays.copyOf(layoutState, layoutState.length + iconState.length);
                System.arraycopy(iconState, 0, states, layoutState.length, iconState.length);
                DrawableCompat.setTintList(drawable,
                        ColorStateList.valueOf(iconTintList.getColorForState(states, iconTintList.getDefaultColor())));
            } else {
                DrawableCompat.setTintList(drawable, iconTintList);
            }
            // The tint mode changes only when one is given; a null mode keeps the drawable's
            // current mode.
            if (iconTintMode != null) {
                DrawableCompat.setTintMode(drawable, iconTintMode);
            }
        }
        // The drawable is set again only when mutate returned a different instance, which avoids a
        // needless image reset.
        if (iconView.getDrawable() != drawable) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * Binary search over the first {@code size} values; returns the index or the bitwise complement of the insertion point.
     */
    public static int binarySearch(int size, int value, int[] array) {
        // The first size entries must be sorted ascending, and with duplicates any matching index
        // may be returned. The unsigned shift keeps the midpoint correct even if low + high
        // overflows. For example, searching 5 in [1, 3, 7] moves low to 2 and high to 1 and
        // returns ~2 = -3, and the caller recovers the insertion point 2 with ~result.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int middleValue = array[middle];
            if (middleValue < value) {
                low = middle + 1;
            } else if (middleValue > value) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return ~low;
    }

    /**
     * Binary search over the first {@code size} values; returns the index or the bitwise complement of the insertion point.
     */
    public static int binarySearch(long[] array, int size, long value) {
        // The rules match the int version: the first size entries must be sorted, and a miss
        // returns the complement of the insertion point, so a negative result always means not
        // found.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            long middleValue = array[middle];
            if (middleValue < value) {
                low = middle + 1;
            } else if (middleValue > value) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return ~low;
    }

    public static void setIconClickable(CheckableImageButton iconView, View.OnLongClickListener onLongClickListener) {
        // ensures ViewRegistry is initialized
        WeakHashMap<?, ?> viewMap = ViewRegistry.viewMap;
        // The icon is focusable and important for accessibility if it has either kind of listener.
        // Click and press follow only the existing click listeners, and long click follows only
        // the given listener, which is tested here for null but not attached.
        boolean hasOnClickListeners = iconView.hasOnClickListeners();
        boolean hasOnLongClickListener = onLongClickListener != null;
        boolean iconFocusable = hasOnClickListeners || hasOnLongClickListener;
        iconView.setFocusable(iconFocusable);
        iconView.setClickable(hasOnClickListeners);
        iconView.setPressable(hasOnClickListeners);
        iconView.setLongClickable(hasOnLongClickListener);
        iconView.setImportantForAccessibility(iconFocusable
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Codes 0 to 3, 5 and 6 map to specific scale types; 4 and any unknown code fall back to
     * CENTER.
     */
    public static ImageView.ScaleType toScaleType(int scaleType) {
        switch (scaleType) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    public static EmojiFontConfig createEmojiConfig(Context context) {
        // API 28 and later read signatures through SignatureReaderApi28; earlier versions use the
        // base reader.
        SignatureReader signatureReader = Build.VERSION.SDK_INT >= 28 ? new SignatureReaderApi28(15) : new SignatureReader(15);
        PackageManager packageManager = context.getPackageManager();
        Checks.notNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");

        // only a font provider installed as a system app is accepted
        ProviderInfo providerInfo = null;
        // The first provider that handles the LOAD_EMOJI_FONT action and belongs to a system app
        // (FLAG_SYSTEM set) is used; entries without provider info are skipped.
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(intent, 0)) {
            ProviderInfo info = resolveInfo.providerInfo;
            if (info == null) {
                continue;
            }
            ApplicationInfo applicationInfo = info.applicationInfo;
            if (applicationInfo != null
                    && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                providerInfo = info;
                break;
            }
        }

        FontQuery fontQuery = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = signatureReader.getSignatures(packageManager, packageName);
                ArrayList<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // All signatures go into one list wrapped as a single certificate set, so the
                // provider must match the whole set at once when fonts are fetched.
                fontQuery = new FontQuery(authority, packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certificates));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        // Returns null when no system provider was found or its package could not be looked up.
        return fontQuery != null ? new EmojiFontConfig(new EmojiFontLoader(fontQuery, context)) : null;
    }

    public static void writeDerEncoded(Certificate certificate, OutputStream outputStream) {
        DEROutputStream derStream = new DEROutputStream(outputStream);
        try {
            derStream.writeObject(certificate);
            derStream.close();
        } catch (IOException e) {
            // The checked IOException is wrapped in CMPRuntimeException with the message prefix
            // "unable to DER encode object: ", so callers need no throws clause.
            throw new CMPRuntimeException(StringUtils.appendMessage(e, new StringBuilder("unable to DER encode object: ")), e);
        }
    }

    public static void requireBundleKey(String key, Bundle bundle) {
        // Only the key's presence is checked, so a key mapped to null passes.
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Bundle must contain ".concat(key));
        }
    }

    public static void setRateAppCounter(Context appContext, Integer counter) {
        initPreferences(appContext);
        SharedPreferences.Editor ed = preferences.edit();
        // A null counter would throw NullPointerException when it is unboxed.
        ed.putInt("rateAppCounter", counter);
        ed.apply();
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence surroundingText, int selectionHead, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a new SpannableStringBuilder, so later edits to the caller's
        // text do not change the stored extras; a null text is stored as null.
        SpannableStringBuilder text = surroundingText != null ? new SpannableStringBuilder(surroundingText) : null;
        // These keys are the ones EditorInfoCompat reads back, so the values must be stored under
        // exactly these strings.
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    /**
     * Copies the descriptor's contents into a new "asset*.tmp" file in directory, which is created
     * if missing, and returns it. Copy failures become RuntimeException, while failure to create
     * the file surfaces as IOException.
     */
    public static File copyToTempFile(ParcelFileDescriptor descriptor, File directory) throws IOException {
        InputStream input = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        try {
            directory.mkdirs();
            File tempFile = File.createTempFile("asset", ".tmp", directory);
            FileOutputStream output = null;
            boolean copied = false;
            try {
                output = new FileOutputStream(tempFile);
                byte[] buffer = new byte[10240];
                int read;
                // read returns -1 at end of stream, which ends the loop; data is copied through a
                // 10 KB buffer.
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
                copied = true;
                return tempFile;
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                closeQuietly(input);
                closeQuietly(output);
                // copied is false only if opening or copying failed, and then the partial temp
                // file is deleted so that no half-written file is left behind.
                if (!copied) {
                    tempFile.delete();
                }
            }
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Resolves the provider for the query's authority, requires its package name to match, and
     * requires its sorted signatures to equal one of the expected sorted certificate sets. A
     * mismatch gives result code 1 with no fonts. Otherwise the provider is queried and code 0 is
     * returned with the fonts found, an empty array if the query failed or returned no rows.
     */
    public static FontFetchResult fetchFonts(FontQuery fontQuery, Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        Resources resources = context.getResources();
        String authority = (String) fontQuery.authority;
        ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
        if (info == null) {
            throw new PackageManager.NameNotFoundException(StringUtils.concat("No package found for authority: ", authority));
        }
        String packageName = info.packageName;
        String expectedPackage = (String) fontQuery.packageName;
        if (!packageName.equals(expectedPackage)) {
            throw new PackageManager.NameNotFoundException(StringUtils.concat("Found content provider ", authority,
                    ", but package was not ", expectedPackage));
        }
        Signature[] signatures = packageManager.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES).signatures;
        ArrayList providerCertificates = new ArrayList<>();
        for (Signature signature : signatures) {
            providerCertificates.add(signature.toByteArray());
        }
        SignatureComparator comparator = byteArrayComparator;
        Collections.sort(providerCertificates, comparator);
        List certificateSets = (List) fontQuery.certificates;
        if (certificateSets == null) {
            // When the query carries no certificates, the expected sets are read from resources
            // with FontCertificates.read.
            certificateSets = FontCertificates.read(resources, 0);
        }

        // the provider must be signed with one of the expected certificate sets
        boolean matched = false;
        for (int i = 0; i < certificateSets.size() && !matched; i++) {
            // The set is copied before sorting so that the query's own lists are not reordered.
            ArrayList expectedCertificates = new ArrayList<>((Collection) certificateSets.get(i));
            Collections.sort(expectedCertificates, comparator);
            // Sets of different sizes are skipped; for example, a provider with two signatures
            // never matches a one-certificate set.
            if (providerCertificates.size() == expectedCertificates.size()) {
                matched = true;
                for (int j = 0; j < providerCertificates.size(); j++) {
                    if (!Arrays.equals((byte[]) providerCertificates.get(j), (byte[]) expectedCertificates.get(j))) {
                        matched = false;
                        break;
                    }
                }
            }
        }
        if (!matched) {
            return new FontFetchResult(1, null);
        }

        String providerAuthority = info.authority;
        ArrayList<FontInfo> fonts = new ArrayList<>();
        Uri uri = new Uri.Builder().scheme("content").authority(providerAuthority).build();
        Uri fileBaseUri = new Uri.Builder().scheme("content").authority(providerAuthority).appendPath("file").build();
        // An unstable client means a crash in the provider process does not take this process down
        // with it; the client is null if the provider cannot be reached.
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        Cursor cursor = null;
        try {
            String[] projection = {"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic",
                    "result_code"};
            String[] selectionArgs = {(String) fontQuery.query};
            if (client != null) {
                try {
                    cursor = client.query(uri, projection, "query = ?", selectionArgs, null, null);
                } catch (RemoteException e) {
                    Log.w("FontsProvider", "Unable to query the content provider", e);
                }
            }
            if (cursor != null && cursor.getCount() > 0) {
                int resultCodeColumn = cursor.getColumnIndex("result_code");
                fonts = new ArrayList<>();
                int idColumn = cursor.getColumnIndex("_id");
                int fileIdColumn = cursor.getColumnIndex("file_id");
                int ttcIndexColumn = cursor.getColumnIndex("font_ttc_index");
                int weightColumn = cursor.getColumnIndex("font_weight");
                int italicColumn = cursor.getColumnIndex("font_italic");
                while (cursor.moveToNext()) {
                    // Missing columns fall back to defaults: result code 0, collection index 0,
                    // weight 400 and not italic.
                    int resultCode = resultCodeColumn != -1 ? cursor.getInt(resultCodeColumn) : 0;
                    int ttcIndex = ttcIndexColumn != -1 ? cursor.getInt(ttcIndexColumn) : 0;
                    Uri fontUri = fileIdColumn == -1 ? ContentUris.withAppendedId(uri, cursor.getLong(idColumn))
                            : ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumn));
                    int weight = weightColumn != -1 ? cursor.getInt(weightColumn) : 400;
                    boolean italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1;
                    fonts.add(new FontInfo(fontUri, ttcIndex, weight, italic, resultCode));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (client != null) {
                client.close();
            }
        }
        FontInfo[] fontInfos = fonts.toArray(new FontInfo[0]);
        return new FontFetchResult(0, fontInfos);
    }

    /**
     * A null argument is ignored. Only IOException is swallowed, so runtime exceptions from close
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Returns null for a null locale or an empty language. Otherwise it builds the lowercased
     * language plus "-country" when a country is set, for example "en-us"; the variant and script
     * are left out.
     */
    public static String toLanguageTag(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(language.toLowerCase(locale));
        if (!TextUtils.isEmpty(locale.getCountry())) {
            builder.append("-");
            builder.append(locale.getCountry().toLowerCase(locale));
        }
        return builder.toString();
    }

}
