package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Shared helpers of the phone part: encryption and signatures, certificates, HTML text of titles,
 * screen units, window and system bars, connectivity, cover bitmaps and logging. As a type it is
 * the callback of a font that loads asynchronously.
 */
public abstract class CryptoUtils {

    public static final String TAG = "MediaConsole";
    private static final LruCache<String, Bitmap> thumbnails = new LruCache<>(64);

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    // ------------------------------------------------------------------ encryption and signatures

    /** AES/CBC: data is the 16-byte IV followed by the cipher text. */
    public static byte[] decrypt(byte[] iv, byte[] data, byte[] key) throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, java.security.InvalidKeyException,
            java.security.InvalidAlgorithmParameterException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    /** AES/CBC with a fresh IV; Base64 of the IV followed by the cipher text (what decrypt reads). */
    public static String encrypt(byte[] plain, byte[] key) throws Exception {
        byte[] iv = randomBytes(16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String encryptWithKey(byte[] plain, byte[] key) throws Exception {
        return encrypt(plain, key);
    }

    /** The inverse of encryptWithKey, given the decoded bytes: the 16-byte IV followed by the cipher text. */
    public static byte[] decryptWithKey(byte[] data, byte[] key) throws Exception {
        return decrypt(java.util.Arrays.copyOf(data, 16), data, key);
    }

    public static String encryptRsa(byte[] data, Key publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    /** A digest sealed with the private key (RSA, PKCS#1 padding), in Base64. */
    public static String sign(byte[] digest, Key privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return Base64.encodeToString(cipher.doFinal(digest), Base64.NO_WRAP);
    }

    /** HMAC-SHA256 of the text under the key, in Base64. */
    public static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            // HmacSHA256 is on every platform: this does not happen.
            throw new IllegalStateException(e);
        }
    }

    public static String signMessage(String key, String text) throws Exception {
        return sign(key, text);
    }

    /** The SHA-1 digest of the element written out without an XML declaration. */
    public static byte[] hashElement(Element element) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(element), new StreamResult(out));
        return MessageDigest.getInstance("SHA-1").digest(out.toByteArray());
    }

    public static byte[] canonicalize(Element element) throws Exception {
        return hashElement(element);
    }

    public static byte[] serializeElement(Element element) throws Exception {
        return hashElement(element);
    }

    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /** An RSA private key from its PKCS#8 encoding. */
    public static PrivateKey toAuthKey(byte[] pkcs8) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    /** An X.509 certificate from its Base64 DER encoding. */
    public static X509Certificate parseCertificate(String base64) throws Exception {
        byte[] der = Base64.decode(base64.trim(), Base64.DEFAULT);
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    public static X509Certificate decodeCertificate(String base64) throws Exception {
        return parseCertificate(base64);
    }

    // ------------------------------------------------------------------ text

    /** Titles arrive with HTML entities and tags; null reads as empty. */
    public static Spanned fromHtml(String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned formatTitle(String text) {
        return fromHtml(text);
    }

    public static Spanned parseHtml(String text) {
        return fromHtml(text);
    }

    public static Spanned toSpanned(String text) {
        return fromHtml(text);
    }

    public static Spanned decode(String text) {
        return fromHtml(text);
    }

    public static Spanned decodeText(String text) {
        return fromHtml(text);
    }

    public static CharSequence cleanText(String text) {
        return fromHtml(text).toString().trim();
    }

    public static String sanitize(String text) {
        return fromHtml(text).toString().trim();
    }

    /** The bookmark as "part +h:mm:ss". */
    public static String describeBookmark(OmcService service, BookmarkNugget bookmark) {
        String time = DateUtils.formatElapsedTime((long) (bookmark.position / 1000.0f));
        return bookmark.partTitle == null ? time : bookmark.partTitle + " +" + time;
    }

    public static String formatDate(Context context, Date date) {
        return date == null ? "" : android.text.format.DateFormat.getDateFormat(context).format(date);
    }

    // ------------------------------------------------------------------ screen units and windows

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int toDp(Context context, int px) {
        return pxToDp(context, px);
    }

    /** 0..1 sets the window's brightness; a negative value returns it to the system setting. */
    public static void setScreenBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(0.01f, Math.min(1f, brightness));
        window.setAttributes(params);
    }

    public static void applyBrightness(Activity activity, float brightness) {
        setScreenBrightness(activity, brightness);
    }

    /** Full screen hides the status bar and the action bar; animate shows the bar changes. */
    public static void applyFullscreen(Activity activity, boolean animate, boolean fullscreen) {
        Window window = activity.getWindow();
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setSystemUiVisible(activity, !fullscreen, animate);
    }

    /** The reader's colour scheme (1 night, else day) on the action bar, then the full-screen state. */
    public static void applyTheme(Activity activity, boolean animate, boolean fullscreen) {
        AppUtils.initPreferences(activity);
        int colorId = AppUtils.preferences.getInt("epubColorScheme", 0) == 1 ? R.color.actionbar_background_night : R.color.actionbar_background_day;
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(colorId) | 0xFF000000));
            }
        }
        applyFullscreen(activity, animate, fullscreen);
    }

    public static void setSystemUiVisible(Activity activity, boolean visible, boolean animate) {
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setShowHideAnimationEnabled(animate);
                if (visible) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemUi(Activity activity) {
        setSystemUiVisible(activity, false, false);
    }

    /** Lays the content out again after the bars changed. */
    public static void refreshSystemUi(Activity activity) {
        activity.getWindow().getDecorView().requestLayout();
    }

    public static boolean isActivityUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isUsable(Activity activity) {
        return isActivityUsable(activity);
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ------------------------------------------------------------------ bitmaps

    /** A cover from its file; small ones (not large) are kept in memory. Null when unreadable. */
    public static Bitmap loadCachedBitmap(String path, boolean large) {
        if (!large) {
            Bitmap cached = thumbnails.get(path);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null && !large) {
            thumbnails.put(path, bitmap);
        }
        return bitmap;
    }

    // ------------------------------------------------------------------ logging

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void logException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logVerbose(String message) {
        Log.v(TAG, message);
    }

    /** The failure goes to the app's error log (code 9002). */
    public static void sendCrashReport(Context context, Throwable t) {
        AppUtils.logError(9002, t);
    }
}
