/*
 * Bundles several unrelated helpers in one class. The constructor that is called picks the role
 * and records it in kind. The roles are: OAuth-signed cloud sync of bookmarks, library sources and
 * device activation; a list-adapter queue that reorders and dispatches add, remove, update and
 * move ops; a password-based decryptor provider; timed-text cue building; analytics hit
 * parameters; container resource fetching; a download dispatcher holder; a media browser session;
 * and a font request description. The five untyped fields hold different objects in each role, and
 * the instance methods cast them to what their role expects, so an instance built for one role
 * generally fails at a cast when used for another. The static methods need no instance and work
 * from a Context and an OmcService.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.github.scribejava.core.oauth.OAuthService;
import com.google.android.gms.common.api.Status;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jcajce.util.DefaultJcaJceHelper;
import org.spongycastle.operator.DefaultSecretKeySizeProvider;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.cryptopro.GOST28147Parameters;
import org.spongycastle.asn1.pkcs.PBES2Parameters;
import org.spongycastle.asn1.pkcs.PBKDF2Params;
import org.spongycastle.asn1.pkcs.PKCS12PBEParams;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.pkcs.RSAPrivateKey;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.jcajce.provider.symmetric.util.BCPBEKey;
import org.spongycastle.jcajce.spec.GOST28147ParameterSpec;
import org.spongycastle.jcajce.spec.PBKDF2KeySpec;
import org.spongycastle.operator.InputDecryptor;
import org.spongycastle.operator.InputDecryptorProvider;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;
import org.spongycastle.util.encoders.Base64;

public class CloudSyncHelper implements TokenProvider, InputDecryptorProvider, CredentialHolder {

    /**
     * Role tag set by every constructor: 0 adapter update queue, 2 font request, 3 component
     * holder, 4 analytics parameters, 5 decryptor provider, 6 media browser, 7 cloud sync, 8 timed
     * text, 9 container fetching. The int constructor stores whatever value it gets and builds the
     * download role for any value other than 3 or 4. Only toString reads it.
     */
    public int kind;
    /**
     * Kind 7: OAuth access token. Kind 0: the UpdateOp pool. Kind 8: the root TimedNode. Kind 9:
     * the application Context. Kind 2: the provider authority. Kind 4: base hit parameters. Kind
     * 3: a MultiRoleHelper. Download role: the HashSet of tasks. get replaces it with the Cipher,
     * and createSession with the MediaBrowserService.
     */
    public Object credential;
    /**
     * Kind 7: the OAuth20Service. Kind 0: pending UpdateOps. Kind 8: sorted event times as a
     * long[]. Kind 9: the ResourceStore. Kind 2: the provider package. Kind 4: the promotions
     * list. Kind 6: an empty list. Kind 3: a StoreComponent. Download role: a
     * PriorityBlockingQueue. get stores the derived SecretKey here.
     */
    public Object oauthService;
    /**
     * Kind 7: this client's id, sent with pushed bookmarks and compared in parseBookmark. Kind 0:
     * the reordering TaggedDelegate. Kind 8: image data by id. Kind 9: per-container schedulers.
     * Kind 2: the joined id string. Kind 4: impression lists by name. Kind 5: the decryptor
     * builder. Kind 6: the MediaBrowserServiceCompat. Kind 3: a MultiRoleHelper.
     */
    public Object clientId;
    /**
     * Kind 7: the Context given to checkResponseError. Kind 0: postponed UpdateOps, already
     * dispatched but not yet recycled. Kind 8: a read-only style map. Kind 9: a MultiTypeFactory.
     * Kind 2: the query. Kind 4: the product list. Kind 3: a MapHolder. Download role: the
     * dispatcher array. get stores the effective AlgorithmIdentifier here.
     */
    public Object context;
    /**
     * Kind 7: the OmcService for local storage. Kind 0: the AdapterCallback that receives ops.
     * Kind 8: regions by id. Kind 9: loaded containers by id. Kind 2: lists of certificate bytes.
     * Kind 4: an optional TrackedAction. Kind 5: the password. Kind 6: the compat service again.
     * Kind 3: a LazyLock. Download role: a main-looper TaggedDelegate.
     */
    public Object omcService;

    /**
     * Kind 9 container fetcher. The application context is kept rather than the caller's, so a
     * short-lived Context is not held. Both maps start empty and are filled by fetchResource.
     */
    public CloudSyncHelper(Context context) {
        this.kind = 9;
        HashMap hashMap = new HashMap();
        ResourceStore resourceStore = new ResourceStore(context, 11);
        MultiTypeFactory multiTypeFactory = MultiTypeFactory.FACTORY_5;
        this.omcService = new HashMap();
        this.credential = context.getApplicationContext();
        this.context = multiTypeFactory;
        this.oauthService = resourceStore;
        this.clientId = hashMap;
    }

    public static String buildEndpoint(String str) {
        // Joins the devices base URL and the suffix through StringUtils.buildString.
        // registerDevice passes the hashed device id as the suffix.
        return StringUtils.buildString(new StringBuilder(), OverDriveOAuthApi.devicesUrl, str);
    }

    /** The JSON that tells the account service that this device's activation is removed. */
    public static String buildDeactivationJson(String deviceHash) throws JSONException {
        // accumulate acts like put for a key seen once, and each key here is written once, so
        // every value stays a plain string instead of turning into an array.
        JSONObject jSONObject = new JSONObject();
        jSONObject.accumulate("deviceId", deviceHash);
        jSONObject.accumulate("registeredDeviceId", deviceHash);
        jSONObject.accumulate("deviceActivation", "");
        return jSONObject.toString();
    }

    public static void launchTask(Context context, OmcService omcService, boolean z) {
        try {
            // A fresh task is built on each call, because an AsyncTask can run only once. The flag
            // goes to the task's constructor. Context, service and the activation URL are its
            // arguments.
            new AdobeAuthorizeTask(z).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, omcService,
                    OverDriveOAuthApi.activationUrl);
        } catch (Throwable error) {
            // A failure to start is logged with code 5028 and is not rethrown, so callers get no
            // sign of it.
            AppUtils.logError(5028, error);
        }
    }

    /**
     * Returns null when data is null. The id is lowercased with Locale.US, so ids that differ only
     * in case give one key and the device locale cannot change it. A null kind, or the literal
     * kind checked below, hashes the id alone. Any other kind is appended after a bar, so "Ab"
     * with kind "K" hashes "ab|K".
     */
    public static String accountKey(String data, String kind) {
        String uniqueId = null;
        if (data != null) {
            if (kind != null && !kind.equals("AdobeID")) {
                uniqueId = StorageCrypto.sha256Hex(data.toLowerCase(Locale.US) + "|" + kind);
            } else {
                uniqueId = StorageCrypto.sha256Hex(data.toLowerCase(Locale.US));
            }
        }
        return uniqueId;
    }

    /**
     * Fills the two slots of the status URL with the account key and the hashed device id. The GET
     * goes through a fresh service and is not signed with a user token. It returns the body's code
     * field, or 0 when the reply is not JSON or has no code. Errors from checkResponseError or
     * from parsing reach the caller.
     */
    public static Integer getStatusCode(Context context, String data, String kind) throws IOException, InterruptedException, ExecutionException, JSONException {
        int codeAccounts = 0;
        Object[] args = new Object[2];
        args[0] = accountKey(data, kind);
        args[1] = StorageCrypto.sha1Utf16Hex(ActivationStore.getDeviceId(context, false));
        String url = String.format(OverDriveOAuthApi.idStatusUrl, args);

        OAuthService service = OverDriveOAuthApi.createService(context);
        OAuthRequest request = new OAuthRequest(Verb.GET, url);
        request.addHeader("Content-Type", "application/json");
        Response response = service.execute(request);
        OverDriveOAuthApi.checkResponseError(context, response);

        String header = response.getHeader("Content-Type");

        // The content type is tested with contains, so a value with a charset suffix such as
        // "application/json; charset=utf-8" still counts as JSON.
        if (header != null && header.contains("application/json")) {
            JSONObject jArray = new JSONObject(response.getBody());
            if (jArray.has("code")) {
                codeAccounts = jArray.getInt("code");
            }
        }

        return Integer.valueOf(codeAccounts);
    }

    /**
     * The version falls back to an empty string when the package lookup throws. The JSON is
     * Base64-encoded from its UTF-8 bytes, and Base64 output is ASCII, so turning it back into a
     * String as UTF-8 loses nothing.
     */
    public static String buildDeviceInfo(Context context) throws UnsupportedEncodingException, JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.accumulate("client", context.getString(R.string.useragent_app_name));
        jSONObject.accumulate("timestamp", IsoDateUtils.formatDate(new Date()));
        jSONObject.accumulate("platform", "Android");
        String str = "";
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
        }
        jSONObject.accumulate("version", str);
        return new String(Base64.encode(jSONObject.toString().getBytes("UTF-8")), "UTF-8");
    }

    /**
     * Signs the device info string and sends that exact string as the message header, so the
     * signature covers what the server receives. Returns the token field on a 200. Any other code,
     * and any thrown error (logged as 5035), gives null.
     */
    public static String fetchVendorToken(Context context) {
        String str = null;
        try {
            String buildDeviceInfo = buildDeviceInfo(context);
            String signature = CryptoUtils.signMessage(StorageCrypto.scrambleKeyPhrase("KEY_PHRASE_PLACEHOLDER"), buildDeviceInfo);
            OAuthService service = OverDriveOAuthApi.createService(context);
            OAuthRequest request = new OAuthRequest(Verb.POST, "https://api.vendor.example/v1/Anonymous/VendorIdToken");
            request.addHeader("X-OverDrive-AccountAPI-Message", buildDeviceInfo);
            request.addHeader("X-OverDrive-AccountAPI-Signature", signature);
            Response response = service.execute(request);
            OverDriveOAuthApi.checkResponseError(context, response);

            if (response.getCode() == 200) {
                str = (String) new JSONObject(response.getBody()).get("token");
            }
        } catch (Throwable th) {
            AppUtils.logError(5035, th);
        }
        return str;
    }

    /**
     * Builds a partly hidden account id for display. Any exception, such as a value with no at
     * sign that is shorter than six characters, makes it return an empty string.
     */
    public static String maskAdobeId(Context context, KeyStoreManager activationKeyStoreManager) {
        String str = "";
        try {
            String obj = activationKeyStoreManager.pfxData;
            // Without an at sign, the stored value is swapped for the fetched one id. If that also
            // lacks one, the else branch masks the stored value, not the fetched one.
            if (!obj.contains("@")) {
                obj = OverDriveOAuthApi.getOneId(context);
            }
            if (obj.contains("@")) {
                String[] split = obj.split("@");
                String substring = split[0].substring(0, 1);
                if (split[0].length() > 1) {
                    obj = split[0];
                    obj = obj.substring(obj.length() - 1, split[0].length());
                } else {
                    obj = "";
                }
                // Keeps the first and last characters of the local part: "abcd" before the at sign
                // becomes "a******d" plus the domain. A one-character local part "a" becomes
                // "a******" plus the domain.
                str = substring + "******" + obj + "@" + split[1];
            } else {
                String substring2 = activationKeyStoreManager.pfxData.substring(0, 6);
                obj = activationKeyStoreManager.pfxData;
                // Keeps six leading characters and the characters from length-4 up to, but not
                // including, the last one. "0123456789" becomes "012345*****678".
                str = substring2 + "*****" + obj.substring(obj.length() - 4, activationKeyStoreManager.pfxData.length() - 1);
            }
        } catch (Throwable th) {
        }
        return str;
    }

    /**
     * Chooses between the local bookmark and the newest cloud last-position bookmark stored for
     * this media. A null service or media returns the given bookmark unchanged. A failed lookup
     * leaves cloudBookmark null, which also returns the local one.
     */
    public static BookmarkNugget pickNewerBookmark(Context context, OmcService omcService, Handler handler, FrameLayout frameLayout, MediaNugget mediaNugget, BookmarkNugget bookmarkNugget) {
        if (omcService != null && mediaNugget != null) {
            BookmarkNugget fallback = null;
            try {
                fallback = bookmarkNugget;
                Integer num = mediaNugget.sequence;
                BookmarkNugget cloudBookmark = null;
                try {
                    cloudBookmark = omcService.libraryDatabase.findLastBookmark(num, BookmarkType.CloudLast);
                } catch (Exception exception) {
                    fallback = bookmarkNugget;
                }
                // An id of -1 marks a bookmark with no stored row, so such a cloud entry counts as
                // absent.
                if (cloudBookmark != null && cloudBookmark.id.intValue() != -1) {
                    // Ties go to the local bookmark: equal creation times return it and no dialog
                    // is shown.
                    if (bookmarkNugget != null && bookmarkNugget.created.compareTo(cloudBookmark.created) >= 0) {
                        return bookmarkNugget;
                    }
                    fallback = cloudBookmark;
                    // Playback of an audiobook is paused before the prompt, so it does not keep
                    // moving away from the position being offered.
                    if (cloudBookmark.mediaType.equals(MediaType.Audiobook)) {
                        omcService.pausePlayback();
                    }
                    // Streaming video switches to the cloud position silently. Every other type
                    // shows the prompt, but the return value is the cloud bookmark either way.
                    if (!cloudBookmark.mediaType.equals(MediaType.VideoStreaming)) {
                        showConflictDialog(context, handler, frameLayout, bookmarkNugget, cloudBookmark);
                    }
                    bookmarkNugget = cloudBookmark;
                }
            } catch (Throwable th) {
                // fallback holds the local bookmark until the cloud one is chosen, so an error
                // after that point returns the cloud bookmark.
                bookmarkNugget = fallback;
            }
        }
        return bookmarkNugget;
    }

    /**
     * Returns null when "id" is missing or empty. Otherwise it reuses the stored source with that
     * id, or a new one, and overwrites its fields from the JSON. A missing type, name or url
     * throws inside the try, so the nugget comes back filled only up to that field.
     */
    public static SourceNugget parseSource(OmcService omcService, JSONObject jSONObject) {
        SourceNugget sourceNugget = null;
        try {
            String string = "";
            if (jSONObject.has("id")) {
                string = jSONObject.getString("id");
            }
            if (string != null && string.length() > 0) {
                try {
                    sourceNugget = omcService.libraryDatabase.findSourceByNameId(string);
                } catch (Exception exception) {
                }
                if (sourceNugget == null) {
                    sourceNugget = new SourceNugget();
                }
                sourceNugget.nameId = string;
                sourceNugget.cloudSynced = Boolean.TRUE;
                // Only the exact type "library-system" sets librarySystem. updateSource writes
                // "external" for every other source.
                sourceNugget.librarySystem = jSONObject.getString("type").equals("library-system");
                sourceNugget.name = jSONObject.getString("name");
                if (jSONObject.has("lastVisited")) {
                    sourceNugget.visitDate = IsoDateUtils.parseDate(jSONObject.getString("lastVisited"));
                }
                sourceNugget.websiteUrl = jSONObject.getString("url");
            }
        } catch (Throwable th) {
        }
        return sourceNugget;
    }

    /**
     * Accepts either {"sources": [...]} or one source object carrying "id". Entries without an id,
     * and entries that parseSource rejects, are left out. Any other shape gives an empty list.
     */
    public static ArrayList<SourceNugget> parseSources(OmcService omcService, JSONObject jSONObject) throws JSONException {
        ArrayList<SourceNugget> arrayList = new ArrayList();
        SourceNugget parseSource;
        if (jSONObject.has("sources")) {
            JSONArray jSONArray = jSONObject.getJSONArray("sources");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = (JSONObject) jSONArray.get(i);
                if (jSONObject2.has("id")) {
                    parseSource = parseSource(omcService, jSONObject2);
                    if (parseSource != null) {
                        arrayList.add(parseSource);
                    }
                }
            }
        } else if (jSONObject.has("id")) {
            parseSource = parseSource(omcService, jSONObject);
            if (parseSource != null) {
                arrayList.add(parseSource);
            }
        }
        return arrayList;
    }

    public static void registerDevice(Context context, OmcService omcService) {
        try {
            // SignedTask reads its arguments in this order: context, service, endpoint, body. The
            // same device hash is both the URL suffix and the body's deviceId.
            Object[] args = new Object[4];
            args[0] = context;
            args[1] = omcService;
            String deviceHash = StorageCrypto.sha1Utf16Hex(ActivationStore.getDeviceId(context, false));
            JSONObject jSONObject = new JSONObject();
            jSONObject.accumulate("deviceId", deviceHash);
            jSONObject.accumulate("deviceName", ActivationStore.getDeviceName());
            AsyncTask signedTask = new SignedTask(0);
            args[2] = buildEndpoint(deviceHash);
            args[3] = jSONObject;
            signedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
        } catch (Throwable th) {
            AppUtils.logError(5031, th);
        }
    }

    /**
     * Uploads this device's activation so it can be restored later. Keys are loaded from storage
     * when none are passed. Every failure in this method is logged as 5029 and dropped.
     */
    public static void uploadActivation(Context context, OmcService omcService, KeyStoreManager activationKeyStoreManager, String str) {
        try {
            String deviceId = ActivationStore.getDeviceId(context, false);
            if (activationKeyStoreManager == null) {
                activationKeyStoreManager = ActivationStore.loadActivationKeys(context);
            }
            String str2 = null;
            FileInputStream fileInputStream = null;
            try {
                String osVersion = AdeptUtils.osVersion;
                String absolutePath = context.getFilesDir().getAbsolutePath();
                File file = new File(absolutePath, ".adobe-digital-editions");
                File activationFile = new File(file, "activation.xml");
                fileInputStream = new FileInputStream(activationFile);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder objStr = new StringBuilder();
                // readLine strips line endings, so the XML is joined into one line with no
                // separators. A read failure leaves str2 null.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    objStr.append(readLine);
                }
                str2 = objStr.toString();
            } catch (Throwable th) {
            }
            StreamUtils.closeQuietly(fileInputStream);
            // split takes a regular expression, but "<certificate>" has no special characters. Two
            // parts means exactly one occurrence with text after it, for example
            // "a<certificate>b". Only then is the XML rewritten with the loaded keys.
            String activation = str2.split("<certificate>").length == 2
                    ? ActivationStore.updateActivationXml(context, str2, activationKeyStoreManager) : str2;
            JSONObject jSONObject = new JSONObject();
            jSONObject.accumulate("activationId", accountKey(activationKeyStoreManager.pfxData, activationKeyStoreManager.accountAlias));
            jSONObject.accumulate("adobeId", maskAdobeId(context, activationKeyStoreManager));
            jSONObject.accumulate("authType", activationKeyStoreManager.accountAlias);
            // The activation XML, device info, device key and private key are each passed through
            // encryptValue keyed by the raw device id. Only its hashes go out in plain form.
            jSONObject.accumulate("deviceActivation", StorageCrypto.encryptValue(deviceId, activation));
            jSONObject.accumulate("deviceId", StorageCrypto.sha1Utf16Hex(deviceId));
            jSONObject.accumulate("registeredDeviceId", StorageCrypto.sha1Utf16Hex(deviceId));
            jSONObject.accumulate("deviceInfo", StorageCrypto.encryptValue("", deviceId));
            jSONObject.accumulate("deviceName", ActivationStore.getDeviceName());
            // With 12 or more characters, the eight at indexes 4 to 11 are sent. "abcdefghijklmn"
            // gives "efghijkl". A shorter value is sent whole.
            jSONObject.accumulate("deviceKey", StorageCrypto.encryptValue(deviceId, str.length() >= 12 ? str.substring(4, 12) : str));
            // The stored key is parsed from its PKCS#8 form and re-encoded as a bare PKCS#1
            // RSAPrivateKey before Base64.
            byte[] encode = Base64.encode(RSAPrivateKey.getInstance(PrivateKeyInfo.getInstance(activationKeyStoreManager.authKey.getEncoded())
                    .parsePrivateKey()).getEncoded());
            jSONObject.accumulate("key", StorageCrypto.encryptValue(deviceId, new String(encode)));
            new SignedTask(1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, omcService, OverDriveOAuthApi.activationUrl, jSONObject);
        } catch (Throwable th2) {
            AppUtils.logError(5029, th2);
        }
    }

    public static void showConflictDialog(Context context, Handler handler, FrameLayout frameLayout, BookmarkNugget bookmarkNugget, BookmarkNugget bookmarkNugget2) {
        // Does nothing without both a container and a handler, so callers can pass null to skip
        // the prompt.
        if (frameLayout != null && handler != null) {
            frameLayout.removeAllViews();
            View inflate = LayoutInflater.from(context).inflate(R.layout.cloud_conflict, null);
            // Picks the forward wording when there is no usable local bookmark, the cloud part is
            // later, or the part is the same and the position further on. Local part 2 at 0.4 and
            // cloud part 2 at 0.6 gives forward.
            boolean z2 = bookmarkNugget == null || bookmarkNugget.mediaId.intValue() == -1 || (bookmarkNugget2.partNumber.intValue() > bookmarkNugget.partNumber.intValue() || (bookmarkNugget2.partNumber.intValue() == bookmarkNugget.partNumber.intValue() && bookmarkNugget2.position > bookmarkNugget.position));
            ((TextView) inflate.findViewById(R.id.conflictMessage)).setText(context.getString(z2 ? R.string.od_one_bookmark_prompt_forward : R.string.od_one_bookmark_prompt_back));
            Button button = (Button) inflate.findViewById(R.id.btnYes);
            Button button2 = (Button) inflate.findViewById(R.id.btnNo);
            // One listener serves both buttons. It gets the yes button to tell them apart, and the
            // cloud bookmark to apply.
            ConflictButtonListener listener = new ConflictButtonListener(frameLayout, button, bookmarkNugget2, handler, 2);
            button.setOnClickListener(listener);
            button2.setOnClickListener(listener);
            // 0 is View.VISIBLE. bringToFront keeps the prompt above sibling views in the frame's
            // parent.
            inflate.setVisibility(0);
            frameLayout.setVisibility(0);
            frameLayout.addView(inflate);
            frameLayout.bringToFront();
        }
    }

    /**
     * Pulls the media's cloud bookmarks and stores them locally. mediaNugget.bookmark holds the
     * last sync time. When it is set, it limits the request through both the query and
     * If-Modified-Since.
     */
    public void pullBookmarks(MediaNugget mediaNugget) throws IOException, InterruptedException, ExecutionException, JSONException {
        String lastSync = mediaNugget.bookmark;
        String query = lastSync != null ? StringUtils.concat("?modifiedSince=", URLEncoder.encode(lastSync, "UTF-8")) : "";
        // The empty second argument fills the bookmark id slot, which turns the per-bookmark URL
        // into the collection URL.
        String url = String.format(OverDriveOAuthApi.bookmarksUrlFormat, mediaNugget.identifier.replace("urn:uuid:", ""), "").concat(query);

        OAuthRequest request = new OAuthRequest(Verb.GET, url);

        if (mediaNugget.bookmark != null) {
            request.addHeader("If-Modified-Since", mediaNugget.bookmark);
        }

        ((OAuth20Service) this.oauthService).signRequest((OAuth2AccessToken) this.credential, request);

        Response bookmarkResponse = ((OAuth20Service) this.oauthService).execute(request);
        // A 404 skips the error check and, since it is not 200, ends the method with nothing
        // changed.
        if (bookmarkResponse.getCode() != 404) {
            OverDriveOAuthApi.checkResponseError((Context) this.context, bookmarkResponse);
        }
        if (bookmarkResponse.getCode() == 200) {
            String lastModifiedDate = bookmarkResponse.getHeader("Last-Modified");
            ArrayList<BookmarkNugget> bookmarks = parseBookmarks(bookmarkResponse, mediaNugget);

            if (bookmarks.size() > 0) {
                OmcService service = (OmcService) this.omcService;
                if (service != null) {
                    Integer mediaId = mediaNugget.sequence;
                    try {
                        MediaDatabase mediaDatabase = service.libraryDatabase;
                        // Locking the database object serialises this write with any other code
                        // that locks it. A failure is logged as 5024 and the loop still runs.
                        synchronized (mediaDatabase) {
                            mediaDatabase.updateMediaField(mediaId, "lastSyncDate", lastModifiedDate);
                        }
                    } catch (Throwable th) {
                        AppUtils.logError(5024, th);
                    }

                    ArrayList<PartNugget> parts = ((OmcService) this.omcService).loadParts(mediaNugget.sequence);
                    for (BookmarkNugget bookmarkNugget : bookmarks) {
                        OmcService omcService = (OmcService) this.omcService;
                        try {
                            // A pulled last position is stored as CloudLast, so it never replaces
                            // the local Last row. pickNewerBookmark compares the two.
                            if (bookmarkNugget.type.equals(BookmarkType.Last)) {
                                bookmarkNugget.type = BookmarkType.CloudLast;
                            } else if (bookmarkNugget.type.equals(BookmarkType.User)) {
                                // A user bookmark already stored under the same cloud id takes
                                // that row's id, part and media ids, so saving updates the row
                                // instead of adding one.
                                BookmarkNugget bookmarkNugget2 = omcService.loadBookmarkByKey(bookmarkNugget.oneId);
                                if (bookmarkNugget2 != null) {
                                    bookmarkNugget.id = bookmarkNugget2.id;
                                    bookmarkNugget.partId = bookmarkNugget2.partId;
                                    bookmarkNugget.mediaId = bookmarkNugget2.mediaId;
                                }
                            }
                            if (bookmarkNugget.partId.intValue() == -1) {
                                int spine = bookmarkNugget.partNumber;
                                PartNugget partNugget = null;
                                if (parts != null) {
                                    // With a single part, every spine position maps to it.
                                    // Otherwise the part whose order equals spinePosition is used,
                                    // and a spine with no match leaves the bookmark unresolved.
                                    if (parts.size() == 1) {
                                        partNugget = parts.get(0);
                                    } else {
                                        for (int i2 = 0; i2 < parts.size(); i2++) {
                                            if (parts.get(i2).order.intValue() == spine) {
                                                partNugget = parts.get(i2);
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (partNugget != null) {
                                    // Resetting id to -1 marks the bookmark as new for
                                    // saveBookmark. The part fields are copied as named.
                                    bookmarkNugget.id = Integer.valueOf(-1);
                                    bookmarkNugget.partId = partNugget.partNumber;
                                    bookmarkNugget.mediaId = partNugget.startIndex;
                                }
                            }
                            // Bookmarks still without a part are skipped. A failure on one
                            // bookmark is swallowed so the rest are still saved.
                            if (bookmarkNugget.partId.intValue() != -1) {
                                omcService.saveBookmark(bookmarkNugget, false, false);
                            }
                        } catch (Throwable th2) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Signed GET that returns the parsed body only for a 200 JSON reply, and null otherwise.
     */
    public JSONObject fetchJson(String url) throws IOException, InterruptedException, ExecutionException, JSONException {
        OAuth20Service oAuth20Service = (OAuth20Service) this.oauthService;
        try {
            OAuthRequest oAuthRequest = new OAuthRequest(Verb.GET, url);
            oAuth20Service.signRequest((OAuth2AccessToken) this.credential, oAuthRequest);
            Response response = oAuth20Service.execute(oAuthRequest);
            OverDriveOAuthApi.checkResponseError((Context) this.context, response);
            if (response.getCode() == 200) {
                String header = response.getHeader("Content-Type");
                if (header != null && header.contains("application/json")) {
                    return new JSONObject(response.getBody());
                }
            }
            return null;
        } catch (Throwable th) {
            // Every error is logged as 5036 and then rethrown unchanged, so callers see the
            // original exception.
            AppUtils.logError(5036, th);
            throw th;
        }
    }

    /**
     * Same shape rules as parseSources, with the array under "settings". A reply whose content
     * type is not JSON gives an empty list without reading the body.
     */
    public ArrayList<BookmarkNugget> parseBookmarks(Response response, MediaNugget mediaNugget) throws IOException, JSONException {
        ArrayList<BookmarkNugget> arrayList = new ArrayList();
        BookmarkNugget parseBookmark;
        String header = response.getHeader("Content-Type");
        if (header != null && header.contains("application/json")) {
            JSONObject jSONObject = new JSONObject(response.getBody());
            if (jSONObject.has("settings")) {
                JSONArray jSONArray = jSONObject.getJSONArray("settings");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = (JSONObject) jSONArray.get(i);
                    if (jSONObject2.has("id")) {
                        parseBookmark = parseBookmark(jSONObject2, mediaNugget);
                        if (parseBookmark != null) {
                            arrayList.add(parseBookmark);
                        }
                    }
                }
            } else if (jSONObject.has("id")) {
                parseBookmark = parseBookmark(jSONObject, mediaNugget);
                if (parseBookmark != null) {
                    arrayList.add(parseBookmark);
                }
            }
        }
        return arrayList;
    }

    public String requestAccessToken() {
        OAuth20Service service = (OAuth20Service) this.oauthService;
        String str = null;
        try {
            // The empty argument fills the URL's only slot. Unlike fetchVendorToken, this POST is
            // signed with the user's access token.
            String url = String.format(OverDriveOAuthApi.vendorIdTokenUrl, "");
            OAuthRequest request = new OAuthRequest(Verb.POST, url);
            service.signRequest((OAuth2AccessToken) this.credential, request);
            Response response = service.execute(request);
            OverDriveOAuthApi.checkResponseError((Context) this.context, response);
            if (response.getCode() == 200) {
                str = (String) new JSONObject(response.getBody()).get("token");
            }
        } catch (Throwable th) {
            // Failures are logged as 5033 and give null, the same as any reply other than 200.
            AppUtils.logError(5033, th);
        }
        return str;
    }

    /**
     * Kind 0: true while ops are queued and not yet handled by mergeUpdates or dispatchAll.
     */
    public boolean hasPending() {
        return ((ArrayList) this.oauthService).size() > 0;
    }

    /**
     * Reuses a pooled op when one is free. All four fields are reset in both branches, so a
     * recycled op keeps nothing from its last use, payload included.
     */
    public UpdateOp obtainUpdateOp(int cmd, int positionStart, int itemCount) {
        UpdateOp op = (UpdateOp) ((ObjectPool) this.credential).acquire();
        if (op == null) {
            op = new UpdateOp();
            op.cmd = cmd;
            op.positionStart = positionStart;
            op.itemCount = itemCount;
            op.payload = null;
        } else {
            op.cmd = cmd;
            op.positionStart = positionStart;
            op.itemCount = itemCount;
            op.payload = null;
        }
        return op;
    }

    public void createSession() {
        // kind 6 is only built by MediaBrowserServiceApi21, which overrides this
        MediaBrowserService service = new MediaBrowserServiceImpl((MediaBrowserServiceApi21) this, (MediaBrowserServiceCompat) this.clientId);
        // The service is stored before onCreate so the field is set by the time its creation runs.
        this.credential = service;
        service.onCreate();
    }

    /**
     * Returns null for entries this client wrote itself once a sync time exists, so its own pushes
     * are not reapplied. On a first sync, when bookmark is null, every entry is parsed.
     */
    public BookmarkNugget parseBookmark(JSONObject jSONObject, MediaNugget mediaNugget) {
        BookmarkNugget bookmarkNugget = null;
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("value");
            String str = jSONObject2.has("clientId") ? jSONObject2.getString("clientId") : "";
            if (mediaNugget.bookmark == null || !str.equals((String) this.clientId)) {
                String string = jSONObject.getString("id");
                // The last position is always built fresh. Other ids reuse the stored bookmark
                // with that cloud id, so its local ids survive.
                if (!string.equals("last-position")) {
                    bookmarkNugget = ((OmcService) this.omcService).loadBookmarkByKey(string);
                }
                if (bookmarkNugget == null) {
                    bookmarkNugget = new BookmarkNugget();
                }
                bookmarkNugget.oneId = string;
                bookmarkNugget.position = (float) jSONObject2.getDouble("percentageOfComponent");
                if (!mediaNugget.kind.equals(MediaType.eBook)) {
                    // Non-eBook positions are kept scaled by 1000: 0.25 becomes 250. pushBookmark
                    // divides by 1000 again.
                    bookmarkNugget.position *= 1000.0f;
                }
                bookmarkNugget.partNumber = jSONObject2.getInt("spinePosition");
                // Any id containing "last", not only "last-position", is typed Last.
                bookmarkNugget.type = bookmarkNugget.oneId.contains("last") ? BookmarkType.Last : BookmarkType.User;
                bookmarkNugget.mediaType = mediaNugget.kind;
                if (jSONObject2.has("name")) {
                    bookmarkNugget.title = jSONObject2.getString("name");
                }
                if (jSONObject2.has("createDate")) {
                    bookmarkNugget.created = IsoDateUtils.parseDate(jSONObject2.getString("createDate"));
                }
                if (jSONObject2.has("deleted")) {
                    // Both flags are true only for the value 1. Absent keys leave the nugget's
                    // earlier values in place.
                    bookmarkNugget.deleted = jSONObject2.getInt("deleted") == 1;
                }
                if (jSONObject2.has("priorVersion")) {
                    bookmarkNugget.version = jSONObject2.getInt("priorVersion") == 1;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bookmarkNugget;
    }

    /**
     * Adds the op to the postponed list first, then applies it to the callback. positionStart is
     * the start and itemCount the count, except for a move, where they are the from and to
     * positions. An unknown cmd throws after the op has already been added.
     */
    public void dispatchUpdate(UpdateOp op) {
        ((ArrayList) this.context).add(op);
        int cmd = op.cmd;
        AdapterCallback callback = (AdapterCallback) this.omcService;
        switch (cmd) {
            case 1:
                callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
                break;
            case 2: {
                int start = op.positionStart;
                int count = op.itemCount;
                callback.offsetPositionsForRemovingLaidOutOrNewView(start, count);
                break;
            }
            case 4:
                callback.markItemsUpdated(op.positionStart, op.itemCount);
                break;
            case 8:
                callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                break;
            default:
                throw new IllegalArgumentException("Unknown update op type for " + op);
        }
    }

    /**
     * Kind 0. First, moves are bubbled past later ops: each pass swaps the last move that has a
     * non-move after it with the op right after it, and rewrites positions so the list keeps the
     * same overall effect. When every move sits at the end, each op is dispatched and the pending
     * list is cleared.
     */
    public void mergeUpdates() {
        ArrayList pending = (ArrayList) this.oauthService;
        TaggedDelegate reorderer = (TaggedDelegate) this.clientId;
        while (true) {
            int moveIndex = pending.size() - 1;
            boolean foundNonMove = false;
            while (true) {
                // find the last move op that is followed by a non-move op
                if (moveIndex >= 0) {
                    if (((UpdateOp) pending.get(moveIndex)).cmd != 8) {
                        foundNonMove = true;
                        moveIndex--;
                        continue;
                    }
                    if (!foundNonMove) {
                        moveIndex--;
                        continue;
                    }
                } else {
                    moveIndex = -1;
                }
                // moveIndex is -1 once no move has a non-move after it, which sends control to the
                // dispatch loop. Each swap breaks back to the outer loop, and the search starts
                // again.
                if (moveIndex != -1) {
                    int nextIndex = moveIndex + 1;
                    UpdateOp moveOp = (UpdateOp) pending.get(moveIndex);
                    UpdateOp nextOp = (UpdateOp) pending.get(nextIndex);
                    int nextCmd = nextOp.cmd;
                    if (nextCmd != 1) {
                        CloudSyncHelper helper = (CloudSyncHelper) reorderer.delegate;
                        if (nextCmd != 2) {
                            if (nextCmd != 4) {
                                break;
                            }
                            // swap a move with a following update
                            int moveTo = moveOp.itemCount;
                            int updateStart = nextOp.positionStart;
                            UpdateOp extraBefore;
                            // If the move lands before the update, the update starts one earlier.
                            // If it lands inside the update, the update loses one item and the
                            // moved item gets its own one-item update at the move's source.
                            if (moveTo < updateStart) {
                                updateStart--;
                                nextOp.positionStart = updateStart;
                                extraBefore = null;
                            } else {
                                int updateCount = nextOp.itemCount;
                                if (moveTo < updateStart + updateCount) {
                                    updateCount--;
                                    nextOp.itemCount = updateCount;
                                    extraBefore = helper.obtainUpdateOp(4, moveOp.positionStart, 1);
                                } else {
                                    extraBefore = null;
                                }
                            }
                            int moveFrom = moveOp.positionStart;
                            int shiftedStart = nextOp.positionStart;
                            UpdateOp extraAfter;
                            // The update is then shifted past the move's source. If the source
                            // falls inside it, the update is cut there and the tail becomes a
                            // second update starting just after the source.
                            if (moveFrom <= shiftedStart) {
                                shiftedStart++;
                                nextOp.positionStart = shiftedStart;
                                extraAfter = null;
                            } else {
                                int updateEnd = shiftedStart + nextOp.itemCount;
                                if (moveFrom < updateEnd) {
                                    int remaining = updateEnd - moveFrom;
                                    moveFrom++;
                                    extraAfter = helper.obtainUpdateOp(4, moveFrom, remaining);
                                    nextOp.itemCount -= remaining;
                                } else {
                                    extraAfter = null;
                                }
                            }
                            // The move goes after the update. An update left empty is released
                            // instead of kept. Adding extraBefore and then extraAfter at the same
                            // index leaves extraAfter first.
                            pending.set(nextIndex, moveOp);
                            if (nextOp.itemCount > 0) {
                                pending.set(moveIndex, nextOp);
                            } else {
                                pending.remove(moveIndex);
                                nextOp.payload = null;
                                ((ObjectPool) helper.credential).release(nextOp);
                            }
                            if (extraBefore != null) {
                                pending.add(moveIndex, extraBefore);
                            }
                            if (extraAfter != null) {
                                pending.add(moveIndex, extraAfter);
                            }
                            break;
                        }
                        // swap a move with a following remove
                        int moveFrom = moveOp.positionStart;
                        int moveTo = moveOp.itemCount;
                        boolean revertedMove;
                        boolean moveBackwards;
                        if (moveFrom < moveTo) {
                            // A remove that covers exactly the span the move shifted, for example
                            // move 2→5 followed by remove at 2 of 3, cancels the move. Only the
                            // remove is kept.
                            revertedMove = nextOp.positionStart == moveFrom && nextOp.itemCount == moveTo - moveFrom;
                            moveBackwards = false;
                        } else if (nextOp.positionStart == moveTo + 1 && nextOp.itemCount == moveFrom - moveTo) {
                            revertedMove = true;
                            moveBackwards = true;
                        } else {
                            moveBackwards = true;
                            revertedMove = false;
                        }
                        int removeStart = nextOp.positionStart;
                        if (moveTo < removeStart) {
                            removeStart--;
                            nextOp.positionStart = removeStart;
                        } else {
                            int removeCount = nextOp.itemCount;
                            // When the moved item itself is removed, the move turns into a
                            // one-item remove at its source and the later remove shrinks by one.
                            if (moveTo < removeStart + removeCount) {
                                removeCount--;
                                nextOp.itemCount = removeCount;
                                moveOp.cmd = 2;
                                moveOp.itemCount = 1;
                                if (nextOp.itemCount == 0) {
                                    pending.remove(nextIndex);
                                    nextOp.payload = null;
                                    ((ObjectPool) helper.credential).release(nextOp);
                                }
                                break;
                            }
                        }
                        int fromPosition = moveOp.positionStart;
                        int shiftedRemoveStart = nextOp.positionStart;
                        UpdateOp extraRemove;
                        // As with updates, the remove is re-expressed before the move. It is split
                        // at the move's source when the source falls inside it.
                        if (fromPosition <= shiftedRemoveStart) {
                            shiftedRemoveStart++;
                            nextOp.positionStart = shiftedRemoveStart;
                            extraRemove = null;
                        } else {
                            int removeEnd = shiftedRemoveStart + nextOp.itemCount;
                            if (fromPosition < removeEnd) {
                                int remaining = removeEnd - fromPosition;
                                fromPosition++;
                                extraRemove = helper.obtainUpdateOp(2, fromPosition, remaining);
                                nextOp.itemCount = moveOp.positionStart - nextOp.positionStart;
                            } else {
                                extraRemove = null;
                            }
                        }
                        if (revertedMove) {
                            pending.set(moveIndex, nextOp);
                            pending.remove(nextIndex);
                            moveOp.payload = null;
                            ((ObjectPool) helper.credential).release(moveOp);
                            break;
                        }
                        // The move's ends are lowered by the removed counts. Backward moves use
                        // strict comparisons and forward moves inclusive ones. A move left with
                        // equal ends does nothing and is dropped from the list.
                        if (moveBackwards) {
                            if (extraRemove != null) {
                                int start = moveOp.positionStart;
                                if (start > extraRemove.positionStart) {
                                    moveOp.positionStart = start - extraRemove.itemCount;
                                }
                                int end = moveOp.itemCount;
                                if (end > extraRemove.positionStart) {
                                    moveOp.itemCount = end - extraRemove.itemCount;
                                }
                            }
                            int start = moveOp.positionStart;
                            if (start > nextOp.positionStart) {
                                moveOp.positionStart = start - nextOp.itemCount;
                            }
                            int end = moveOp.itemCount;
                            if (end > nextOp.positionStart) {
                                moveOp.itemCount = end - nextOp.itemCount;
                            }
                        } else {
                            if (extraRemove != null) {
                                int start = moveOp.positionStart;
                                if (start >= extraRemove.positionStart) {
                                    moveOp.positionStart = start - extraRemove.itemCount;
                                }
                                int end = moveOp.itemCount;
                                if (end >= extraRemove.positionStart) {
                                    moveOp.itemCount = end - extraRemove.itemCount;
                                }
                            }
                            int start = moveOp.positionStart;
                            if (start >= nextOp.positionStart) {
                                moveOp.positionStart = start - nextOp.itemCount;
                            }
                            int end = moveOp.itemCount;
                            if (end >= nextOp.positionStart) {
                                moveOp.itemCount = end - nextOp.itemCount;
                            }
                        }
                        pending.set(moveIndex, nextOp);
                        if (moveOp.positionStart != moveOp.itemCount) {
                            pending.set(nextIndex, moveOp);
                        } else {
                            pending.remove(nextIndex);
                        }
                        if (extraRemove != null) {
                            pending.add(moveIndex, extraRemove);
                        }
                        break;
                    }
                    // swap a move with a following add
                    int moveTo = moveOp.itemCount;
                    int addStart = nextOp.positionStart;
                    int offset;
                    // Trace: move 5→2 followed by add at 3 of 2. The target 2 is below 3, so
                    // offset is -1, and the source 5 is not below 3. The source becomes 7, the
                    // target stays 2, and the add moves to 2, giving add 2×2 then move 7→2.
                    if (moveTo < addStart) {
                        offset = -1;
                    } else {
                        offset = 0;
                    }
                    int moveFrom = moveOp.positionStart;
                    if (moveFrom < addStart) {
                        offset++;
                    }
                    if (addStart <= moveFrom) {
                        moveOp.positionStart = moveFrom + nextOp.itemCount;
                    }
                    int shiftedAddStart = nextOp.positionStart;
                    if (shiftedAddStart <= moveTo) {
                        moveOp.itemCount = moveTo + nextOp.itemCount;
                    }
                    nextOp.positionStart = shiftedAddStart + offset;
                    pending.set(moveIndex, nextOp);
                    pending.set(nextIndex, moveOp);
                    break;
                }
                // Adds and moves are dispatched as they are. Removes and updates are split into
                // runs by whether each position has a view holder or is reached by a postponed add
                // or move.
                int size = pending.size();
                for (int j = 0; j < size; j++) {
                    UpdateOp op = (UpdateOp) pending.get(j);
                    int cmd = op.cmd;
                    if (cmd != 1) {
                        ObjectPool pool = (ObjectPool) this.credential;
                        AdapterCallback callback = (AdapterCallback) this.omcService;
                        if (cmd != 2) {
                            if (cmd != 4) {
                                if (cmd == 8) {
                                    dispatchUpdate(op);
                                }
                            } else {
                                int position = op.positionStart;
                                int end = op.itemCount + position;
                                int type = -1;
                                int start = position;
                                int count = 0;
                                // Positions in an update do not shift, so each run starts where
                                // the previous one ended. A run with no holder goes to
                                // dispatchFirstPass. Any other run is postponed through
                                // dispatchUpdate.
                                for (; position < end; position++) {
                                    if (callback.findViewHolder(position) == null && !isPositionRemoved(position)) {
                                        if (type == 1) {
                                            dispatchUpdate(obtainUpdateOp(4, start, count));
                                            start = position;
                                            count = 0;
                                        }
                                        type = 0;
                                    } else {
                                        if (type == 0) {
                                            dispatchFirstPass(obtainUpdateOp(4, start, count));
                                            start = position;
                                            count = 0;
                                        }
                                        type = 1;
                                    }
                                    count++;
                                }
                                // If the op was split, the original is released and the last run
                                // gets a new op, because the earlier runs were dispatched as
                                // separate ops.
                                if (count != op.itemCount) {
                                    op.payload = null;
                                    pool.release(op);
                                    op = obtainUpdateOp(4, start, count);
                                }
                                if (type == 0) {
                                    dispatchFirstPass(op);
                                } else {
                                    dispatchUpdate(op);
                                }
                            }
                        } else {
                            int start = op.positionStart;
                            int end = op.itemCount + start;
                            int count = 0;
                            int type = -1;
                            // Runs of a remove use the same rule as for updates. Each dispatched
                            // run removes its items, so later positions slide back onto start.
                            for (int position = start; position < end; position++) {
                                boolean dispatched;
                                if (callback.findViewHolder(position) == null && !isPositionRemoved(position)) {
                                    if (type == 1) {
                                        dispatchUpdate(obtainUpdateOp(2, start, count));
                                        dispatched = true;
                                    } else {
                                        dispatched = false;
                                    }
                                    type = 0;
                                } else {
                                    if (type == 0) {
                                        dispatchFirstPass(obtainUpdateOp(2, start, count));
                                        dispatched = true;
                                    } else {
                                        dispatched = false;
                                    }
                                    type = 1;
                                }
                                // Trace: remove at 3 of 4, where 3 and 4 have holders and 5 has
                                // none. At 5 the remove (3, 2) is postponed, position becomes 3,
                                // end becomes 5, count becomes 1, and the next run still starts at
                                // 3.
                                if (dispatched) {
                                    position -= count;
                                    end -= count;
                                    count = 1;
                                } else {
                                    count++;
                                }
                            }
                            if (count != op.itemCount) {
                                op.payload = null;
                                pool.release(op);
                                op = obtainUpdateOp(2, start, count);
                            }
                            if (type == 0) {
                                dispatchFirstPass(op);
                            } else {
                                dispatchUpdate(op);
                            }
                        }
                    } else {
                        dispatchUpdate(op);
                    }
                }
                // Clears references only. Ops sent through dispatchUpdate live on in the postponed
                // list, and dispatchFirstPass has already released the others.
                pending.clear();
                return;
            }
        }
    }

    /**
     * Clears each payload before release so pooled ops keep no reference to it, then empties the
     * list.
     */
    public void recycleUpdates(List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) list.get(i);
            op.payload = null;
            ((ObjectPool) this.credential).release(op);
        }
        list.clear();
    }

    public void pushBookmark(BookmarkNugget bookmarkNugget) throws IOException, InterruptedException, ExecutionException, JSONException {
        OAuth20Service oAuth20Service = (OAuth20Service) this.oauthService;
        if (bookmarkNugget != null) {
            String replace = bookmarkNugget.odmId.replace("urn:uuid:", "");
            String str2 = bookmarkNugget.oneId;
            // A bookmark without a cloud id gets one: ordinal 1 of BookmarkType gets the fixed
            // "last-position", ordinal 3 gets a hash of media id, part, position and title, so the
            // same values always give the same id. Any other type gets none and nothing is sent.
            if (str2 == null || str2.length() == 0) {
                int ordinal = bookmarkNugget.type.ordinal();
                if (ordinal == 1) {
                    str2 = "last-position";
                } else if (ordinal == 3) {
                    String mediaId = bookmarkNugget.odmId.replace("urn:uuid:", "");
                    str2 = StorageCrypto.sha1Utf16Hex(mediaId + "|" + bookmarkNugget.partNumber + "|"
                            + bookmarkNugget.position + "|" + bookmarkNugget.title);
                }
            }
            String str3 = str2;

            if (str3 != null && str3.length() > 0) {
                String url = String.format(OverDriveOAuthApi.bookmarksUrlFormat, replace, str3);

                OAuthRequest oAuthRequest = new OAuthRequest(Verb.PUT, url);
                oAuthRequest.addHeader("Content-Type", "application/json");
                oAuth20Service.signRequest((OAuth2AccessToken) this.credential, oAuthRequest);

                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", str3);

                // Sending this client's id lets parseBookmark skip the entry when it comes back on
                // a later pull.
                String str4 = (String) this.clientId;
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("clientId", str4);
                    if (bookmarkNugget.deleted) {
                        jSONObject2.put("deleted", 1);
                    }
                    jSONObject2.put("spinePosition", bookmarkNugget.partNumber);
                    if (bookmarkNugget.mediaType.equals(MediaType.eBook)) {
                        jSONObject2.put("percentageOfComponent", (double) bookmarkNugget.position);
                    } else {
                        // Non-eBook positions are stored scaled by 1000, so 250 goes out as 0.25.
                        jSONObject2.put("percentageOfComponent", ((double) bookmarkNugget.position) / 1000.0d);
                    }
                    jSONObject2.put("name", bookmarkNugget.title);
                    jSONObject2.put("createDate", IsoDateUtils.formatDate(bookmarkNugget.created));
                    if (bookmarkNugget.mediaType.equals(MediaType.eBook)) {
                        jSONObject2.put("priorVersion", bookmarkNugget.version ? 1 : 0);
                    }
                } catch (Throwable th) {
                }

                jSONObject.put("value", jSONObject2);
                oAuthRequest.setPayload(jSONObject.toString());
                Response response = oAuth20Service.execute(oAuthRequest);
                OverDriveOAuthApi.checkResponseError((Context) this.context, response);

                // After the request, a deleted bookmark is removed locally. Any other bookmark is
                // saved with its cloud id and marked synced.
                if (bookmarkNugget.deleted) {
                    ((OmcService) this.omcService).deleteBookmark(bookmarkNugget.id, true);
                } else {
                    bookmarkNugget.oneId = str3;
                    bookmarkNugget.synced = true;
                    ((OmcService) this.omcService).saveBookmark(bookmarkNugget, false, false);
                }
            }
        }
    }

    public void sendSettings(JSONObject jSONObject, String str) throws IOException, InterruptedException, ExecutionException {
        OAuth20Service oAuth20Service = (OAuth20Service) this.oauthService;
        if (str != null && str.length() > 0) {
            // An empty object sends a DELETE with no body. Anything else is a PUT with JSON. A
            // null or empty URL sends nothing.
            Verb verb = jSONObject.length() > 0 ? Verb.PUT : Verb.DELETE;
            OAuthRequest oAuthRequest = new OAuthRequest(verb, str);
            oAuth20Service.signRequest((OAuth2AccessToken) this.credential, oAuthRequest);
            if (jSONObject.length() > 0) {
                oAuthRequest.addHeader("Content-Type", "application/json");
                oAuthRequest.setPayload(jSONObject.toString());
            }
            Response response = oAuth20Service.execute(oAuthRequest);
            OverDriveOAuthApi.checkResponseError((Context) this.context, response);
            response.getCode();
        }
    }

    public void updateSource(SourceNugget sourceNugget) throws IOException, InterruptedException, ExecutionException {
        OAuth20Service oAuth20Service = (OAuth20Service) this.oauthService;
        String str2 = sourceNugget.nameId;
        if (str2 != null && str2.length() > 0) {
            // The id is lowercased with Locale.US so the URL does not depend on the device locale.
            String url = String.format(OverDriveOAuthApi.sourcesUrl, str2.toLowerCase(Locale.US));

            OAuthRequest oAuthRequest = new OAuthRequest(Verb.PUT, url);
            oAuthRequest.addHeader("Content-Type", "application/json");
            oAuth20Service.signRequest((OAuth2AccessToken) this.credential, oAuthRequest);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("id", sourceNugget.nameId);
                // Only the two type strings that parseSource tells apart are written.
                jSONObject.put("type", sourceNugget.librarySystem.booleanValue() ? "library-system" : "external");
                jSONObject.put("name", sourceNugget.name);
                jSONObject.put("url", sourceNugget.websiteUrl);
                jSONObject.put("lastVisited", IsoDateUtils.formatDate(sourceNugget.visitDate));
            } catch (Throwable th) {
            }
            oAuthRequest.setPayload(jSONObject.toString());
            Response response = oAuth20Service.execute(oAuthRequest);
            OverDriveOAuthApi.checkResponseError((Context) this.context, response);
            response.getCode();
        }
    }

    /**
     * False only for SecondaryHelper instances.
     */
    public final boolean isAllowed() {
        return !(this instanceof SecondaryHelper);
    }

    /**
     * Kind 4: sets one base hit parameter, which buildParams copies into every result. The same
     * key again overwrites the old value.
     */
    public void putParam(String key, String value) {
        ((HashMap) this.credential).put(key, value);
    }

    /**
     * Takes any event and does nothing with it.
     */
    public void onEvent(EventPayload event) {
    }

    @Override
    public int findIndex(long j) {
        // Kind 8: the array is ascending and has no duplicates, because the constructor fills it
        // from a TreeSet. The binary search depends on that order.
        long[] times = (long[]) this.oauthService;
        int index = SearchUtils.binarySearchCeil(times, j, false);
        // An index past the end becomes -1, so callers get either a valid index or -1.
        return index >= times.length ? -1 : index;
    }

    public void quitDispatchers() {
        for (DownloadDispatcher downloadDispatcher : (DownloadDispatcher[]) this.context) {
            if (downloadDispatcher != null) {
                // The flag is set before the interrupt, so a dispatcher woken from a blocking wait
                // sees it. Empty slots are skipped.
                downloadDispatcher.quit = true;
                downloadDispatcher.interrupt();
                Log.i("j90", "download dispatcher has quit");
            }
        }
    }

    /**
     * False only for DisabledHelper instances.
     */
    public final boolean isEnabled() {
        return !(this instanceof DisabledHelper);
    }

    /**
     * Kind 0: maps a position back through the postponed ops, newest first. At the same time it
     * shifts those ops for the remove or update now being applied; the caller here passes only 2
     * or 4. Returns the position as it was before the postponed ops ran.
     */
    public int transformPosition(int position, int direction) {
        ArrayList list = (ArrayList) this.context;
        for (int itemIndex = list.size() - 1; itemIndex >= 0; itemIndex--) {
            UpdateOp op = (UpdateOp) list.get(itemIndex);

            if (op.cmd == 8) {
                int moveStart;
                int moveEnd;

                if (op.positionStart < op.itemCount) {
                    moveStart = op.positionStart;
                    moveEnd = op.itemCount;
                } else {
                    moveStart = op.itemCount;
                    moveEnd = op.positionStart;
                }

                // When the position falls inside a move's span, it steps one toward the source,
                // and the endpoint on the far side of the span moves for the new remove.
                if (position >= moveStart && position <= moveEnd) {
                    if (moveStart == op.positionStart) {
                        if (direction == 1) {
                            op.itemCount += 1;
                        } else if (direction == 2) {
                            op.itemCount -= 1;
                        }
                        position += 1;
                    } else {
                        if (direction == 1) {
                            op.positionStart += 1;
                        } else if (direction == 2) {
                            op.positionStart -= 1;
                        }
                        position -= 1;
                    }
                } else if (position < moveStart) {
                    if (direction == 1) {
                        op.positionStart += 1;
                        op.itemCount += 1;
                    } else if (direction == 2) {
                        op.positionStart -= 1;
                        op.itemCount -= 1;
                    }
                }
            } else {
                // Trace: a postponed add at 2 of 3 maps position 7 back to 4. A postponed op
                // starting above the position, such as an add at 9, moves down to 8 when the new
                // op is a remove.
                if (op.positionStart <= position) {
                    if (op.cmd == 1) {
                        position -= op.itemCount;
                    } else if (op.cmd == 2) {
                        position += op.itemCount;
                    }
                } else {
                    if (direction == 1) {
                        op.positionStart += 1;
                    } else if (direction == 2) {
                        op.positionStart -= 1;
                    }
                }
            }
        }

        // drop ops that became empty
        for (int itemIndex = list.size() - 1; itemIndex >= 0; itemIndex--) {
            UpdateOp op = (UpdateOp) list.get(itemIndex);

            if (op.cmd == 8) {
                // A move whose ends meet or whose target went negative, and any other op left with
                // no items, is released to the pool.
                if (op.itemCount == op.positionStart || op.itemCount < 0) {
                    list.remove(itemIndex);
                    op.payload = null;
                    ObjectPool pool = (ObjectPool) this.credential;
                    pool.release(op);
                }
            } else {
                if (op.itemCount <= 0) {
                    list.remove(itemIndex);
                    op.payload = null;
                    ObjectPool pool = (ObjectPool) this.credential;
                    pool.release(op);
                }
            }
        }

        return position;
    }

    @Override
    public long getLongAt(int index) {
        // Kind 8: the event time at index. Out of range throws ArrayIndexOutOfBoundsException.
        return ((long[]) this.oauthService)[index];
    }

    /**
     * Kind 9: tries the fetch sources in the list order from index i: 0 is the network, 1 a saved
     * resource, 2 the default resource. Each fetch gets a FetchCallback carrying i and the list.
     * Any other value throws.
     */
    public void fetchResource(CursorUtils as, List list, int i, ContainerCallback callback, ResourceStore ev) {
        if (i == 0) {
            CryptoUtils.logVerbose("Starting to fetch a new resource");
        }

        // Past the end, the result carries status code 16 and the source tried last.
        // fetchContainer rejects an empty list, so i-1 is valid there.
        if (i >= list.size()) {
            String message = "There is no valid resource for the container: "
                    .concat(String.valueOf((String) ((ContainerSpec) as.request).containerId));
            CryptoUtils.logVerbose(message);
            callback.onResult(new ContainerResult(new Status(16, message), (Integer) list.get(i - 1), null, null));
            return;
        }

        int source = (Integer) list.get(i);
        if (source != 0) {
            if (source != 1) {
                if (source != 2) {
                    throw new UnsupportedOperationException(ErrorMessages.withIndex(i, "Unknown fetching source: "));
                }
                ContainerSpec spec = (ContainerSpec) as.request;
                CryptoUtils.logVerbose("Attempting to fetch container " + (String) spec.containerId + " from the default resource");
                ResourceStore store = (ResourceStore) this.oauthService;
                String key = spec.getResourceKey();
                String path = (String) spec.resourcePath;
                FetchCallback fetchCallback = new FetchCallback(this, 2, as, list, i, callback, null);
                TaskRunnable task = new TaskRunnable((Object) store, (Comparable) key, (Serializable) path, (Object) fetchCallback, 7);
                ((ExecutorService) store.executor).execute(task);
                return;
            }
            ContainerSpec spec = (ContainerSpec) as.request;
            CryptoUtils.logVerbose("Attempting to fetch container " + (String) spec.containerId + " from a saved resource");
            ResourceStore store = (ResourceStore) this.oauthService;
            String key = spec.getResourceKey();
            FetchCallback fetchCallback = new FetchCallback(this, 1, as, list, i, callback, null);
            MultiTask task = new MultiTask(store, key, fetchCallback, 19, false);
            ((ExecutorService) store.executor).execute(task);
            return;
        }

        ContainerSpec spec = (ContainerSpec) as.request;
        CachedContainer cached = (CachedContainer) ((HashMap) this.omcService).get((String) spec.containerId);
        // Non-preview requests check freshness first. A cached container's load time is used, then
        // the resource file's modification time, then 0, which always counts as stale.
        if (!((ContainerSpec) as.request).preview) {
            long loadTime;
            if (cached != null) {
                loadTime = cached.loadTime;
            } else {
                File file = ((ResourceStore) this.oauthService).getResourceFile((String) spec.containerId);
                loadTime = file.exists() ? file.lastModified() : 0L;
            }
            // a container loaded within the last 15 minutes is fresh enough
            if (loadTime + 900000L >= System.currentTimeMillis()) {
                // A fresh container skips the network and moves on to the next source.
                fetchResource(as, list, i + 1, callback, ev);
                return;
            }
        }

        HashMap hashMap = (HashMap) this.clientId;
        ContainerSpec spec1 = (ContainerSpec) as.request;
        // One scheduler per container id is created on first use and then reused, so fetches of
        // one container share it.
        SingleThreadScheduler scheduler = (SingleThreadScheduler) hashMap.get(spec1 == null ? "" : (String) spec1.containerId);
        if (scheduler == null) {
            scheduler = new SingleThreadScheduler();
            HashMap hashMap2 = (HashMap) this.clientId;
            ContainerSpec spec2 = (ContainerSpec) as.request;
            hashMap2.put(spec2 == null ? "" : (String) spec2.containerId, scheduler);
        }

        CryptoUtils.logVerbose("Attempting to fetch container " + (String) spec.containerId + " from network");

        Context appContext = (Context) this.credential;
        FetchCallback fetchCallback = new FetchCallback(this, 0, as, list, i, callback, ev);

        synchronized (scheduler) {
            Future pendingTask = scheduler.pendingTask;
            if (pendingTask != null) {
                // Starting a new network fetch cancels the one still waiting. cancel(false) does
                // not interrupt one that is already running.
                pendingTask.cancel(false);
            }
            TaskRunnable task = new TaskRunnable(appContext, as, fetchCallback);
            scheduler.pendingTask = scheduler.executor.schedule(task, 0L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * True only for WrapperHelper instances.
     */
    public final boolean isWrapper() {
        return this instanceof WrapperHelper;
    }

    public void fetchContainer(String str, String str2, String str3, ArrayList arrayList, ContainerCallback callback, ResourceStore resourceStore) {
        // The source list must not be empty, because fetchResource's past-the-end report reads the
        // entry before index i.
        Checks.checkArgument(!arrayList.isEmpty());
        CursorUtils aT = new CursorUtils();
        PreviewManager config = PreviewManager.getInstance();

        // The preview flag is set only when the preview mode is 2 and the requested id is the one
        // being previewed. It makes fetchResource skip its freshness check.
        ContainerSpec containerSpec = new ContainerSpec(str, str2, str3, config.mode == 2 && str.equals(config.containerId),
                PreviewManager.getInstance().previewPath);
        aT.request = containerSpec;

        // Wrapping the list keeps the source order fixed while callbacks pass it along.
        fetchResource(aT, Collections.unmodifiableList(arrayList), 0, callback, resourceStore);
    }

    /**
     * Kind 3: the MultiRoleHelper built with 4.
     */
    public BaseComponent getMetadata() {
        return (MultiRoleHelper) this.credential;
    }

    /**
     * Kind 5: derives a key from the stored password and sets up a decrypting Cipher for a PKCS#12
     * PBE or PBES2 identifier. Key, cipher and identifier go into this instance's fields for the
     * returned CipherDecryptor. An identifier that matches neither branch leaves the fields as
     * they were.
     */
    @Override
    public InputDecryptor get(AlgorithmIdentifier algorithmIdentifier) throws OperatorCreationException {
        ASN1ObjectIdentifier algorithm = algorithmIdentifier.getAlgorithm();
        try {
            boolean isPkcs12 = algorithm.on(PKCSObjectIdentifiers.pkcs_12PbeIds);
            char[] password = (char[]) this.omcService;
            // The builder's JCA helper and key-size provider are private to it; these are the
            // defaults it starts with.
            DefaultJcaJceHelper helper = new DefaultJcaJceHelper();
            if (isPkcs12) {
                PKCS12PBEParams instance = PKCS12PBEParams.getInstance(algorithmIdentifier.getParameters());
                PBEKeySpec keySpec = new PBEKeySpec(password);
                SecretKeyFactory createSecretKeyFactory = helper.createSecretKeyFactory(algorithm.getId());
                // In PKCS12PBEParams, getIV returns the salt, which is why it fills the spec's
                // salt slot.
                PBEParameterSpec pBEParameterSpec = new PBEParameterSpec(instance.getIV(), instance.getIterations().intValue());
                SecretKey key = createSecretKeyFactory.generateSecret(keySpec);
                this.oauthService = key;
                if (key instanceof BCPBEKey) {
                    ((BCPBEKey) key).setTryWrongPKCS12Zero(false);
                }
                Cipher cipher = helper.createCipher(algorithm.getId());
                this.credential = cipher;
                // 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, (SecretKey) this.oauthService, pBEParameterSpec);
                this.context = algorithmIdentifier;
            } else if (algorithm.equals(PKCSObjectIdentifiers.id_PBES2)) {
                PBES2Parameters instance2 = PBES2Parameters.getInstance(algorithmIdentifier.getParameters());
                PBKDF2Params instance3 = PBKDF2Params.getInstance(instance2.getKeyDerivationFunc().getParameters());
                AlgorithmIdentifier instance4 = AlgorithmIdentifier.getInstance(instance2.getEncryptionScheme());
                SecretKeyFactory createSecretKeyFactory2 = helper.createSecretKeyFactory(instance2.getKeyDerivationFunc()
                        .getAlgorithm().getId());
                // The default PRF needs only a plain PBEKeySpec. Any other PRF is carried in a
                // PBKDF2KeySpec. In both cases the key length, in bits, comes from the encryption
                // scheme's identifier.
                if (instance3.isDefaultPrf()) {
                    this.oauthService = createSecretKeyFactory2.generateSecret(new PBEKeySpec(password, instance3.getSalt(),
                            instance3.getIterationCount().intValue(), DefaultSecretKeySizeProvider.INSTANCE.getKeySize(instance4)));
                } else {
                    this.oauthService = createSecretKeyFactory2.generateSecret(new PBKDF2KeySpec((char[]) this.omcService,
                            instance3.getSalt(), instance3.getIterationCount().intValue(),
                            DefaultSecretKeySizeProvider.INSTANCE.getKeySize(instance4), instance3.getPrf()));
                }
                this.credential = helper.createCipher(instance2.getEncryptionScheme().getAlgorithm().getId());
                this.context = AlgorithmIdentifier.getInstance(instance2.getEncryptionScheme());
                ASN1Encodable parameters = instance2.getEncryptionScheme().getParameters();
                // An octet string is used as the IV. Any other parameters are read as GOST 28147
                // parameters, and a failure there is wrapped in an OperatorCreationException
                // below.
                if (parameters instanceof ASN1OctetString) {
                    ((Cipher) this.credential).init(2, (SecretKey) this.oauthService,
                            new IvParameterSpec(ASN1OctetString.getInstance(parameters).getOctets()));
                } else {
                    GOST28147Parameters instance5 = GOST28147Parameters.getInstance(parameters);
                    ((Cipher) this.credential).init(2, (SecretKey) this.oauthService,
                            new GOST28147ParameterSpec(instance5.getEncryptionParamSet(), instance5.getIV()));
                }
            }
        } catch (Exception e) {
            throw new OperatorCreationException(StringUtils.appendMessage(e, new StringBuilder("unable to create InputDecryptor: ")), e);
        }
        return new CipherDecryptor(this);
    }

    public Component getStore() {
        // Kind 3: the StoreComponent built with 6.
        return (StoreComponent) this.oauthService;
    }

    /**
     * Returns the same as isAllowed: false only for SecondaryHelper instances.
     */
    public final boolean isPrimary() {
        return !(this instanceof SecondaryHelper);
    }

    /**
     * Kind 8: builds the cues active at time j. Image regions come first, then text regions in the
     * TreeMap's key order. Styles are applied to the collected text before it is cleaned and laid
     * out.
     */
    @Override
    public List getBitmaps(long j) {
        TimedNode root = (TimedNode) this.credential;
        ArrayList imageRegions = new ArrayList();
        root.traverseForImage(j, root.regionId, imageRegions);
        TreeMap regionTexts = new TreeMap();
        root.traverseForText(j, false, root.regionId, regionTexts);
        Map styleMap = (Map) this.context;
        Map regionMap = (Map) this.omcService;
        root.traverseForStyle(j, styleMap, regionMap, root.regionId, regionTexts);
        ArrayList cues = new ArrayList();
        for (Pair pair : (ArrayList<Pair>) imageRegions) {
            String encoded = (String) ((Map) this.clientId).get(pair.second);
            // Image references with no data in the image map are skipped and produce no cue.
            if (encoded == null) {
                continue;
            }
            byte[] bytes = android.util.Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            CueRegion region = (CueRegion) regionMap.get(pair.first);
            cues.add(new TextCue(null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Integer.MIN_VALUE, -3.4028235E38F, region.width, region.height, false, -16777216,
                    region.verticalType, 0.0F));
        }
        for (Map.Entry entry : (Set<Map.Entry>) regionTexts.entrySet()) {
            CueRegion region = (CueRegion) regionMap.get(entry.getKey());
            TextCueBuilder cueBuilder = (TextCueBuilder) entry.getValue();
            SpannableStringBuilder builder = (SpannableStringBuilder) cueBuilder.text;
            // Text covered by removable spans is deleted before whitespace is normalised, so
            // spaces around it collapse as well.
            for (RemovableSpan span : builder.getSpans(0, builder.length(), RemovableSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // collapse runs of spaces into one
            for (int i = 0; i < builder.length(); i++) {
                if (builder.charAt(i) == ' ') {
                    int runEnd;
                    int runStart = runEnd = i + 1;
                    for (; runEnd < builder.length() && builder.charAt(runEnd) == ' '; runEnd++) {
                    }
                    int extra = runEnd - runStart;
                    if (extra > 0) {
                        // With three spaces at i, extra is 2, so two characters are deleted and
                        // one space stays.
                        builder.delete(i, extra + i);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // Trace: "a   b \nc\n" becomes "a b \nc\n" after collapsing, "a b\nc\n" once the space
            // before the newline is gone, and "a b\nc" after the trailing newline is dropped.
            for (int i = 0; i < builder.length() - 1; i++) {
                if (builder.charAt(i) == '\n') {
                    int next = i + 1;
                    if (builder.charAt(next) == ' ') {
                        builder.delete(next, i + 2);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            for (int i = 0; i < builder.length() - 1; i++) {
                if (builder.charAt(i) == ' ') {
                    int next = i + 1;
                    if (builder.charAt(next) == '\n') {
                        builder.delete(i, next);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Layout comes from the text's region, so every cue in that region shares its
            // placement.
            cueBuilder.line = region.line;
            cueBuilder.lineType = region.lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            cueBuilder.textSize = region.textSize;
            cueBuilder.textSizeType = region.textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    /**
     * Kind 4: adds the product to the impression list of that name. A null name is stored as "",
     * which buildParams treats as unnamed.
     */
    public void addPart(TrackedProduct product, String str) {
        if (str == null) {
            str = "";
        }
        HashMap hashMap = (HashMap) this.clientId;
        if (!hashMap.containsKey(str)) {
            hashMap.put(str, new ArrayList());
        }
        ((List) hashMap.get(str)).add(product);
    }

    public MapComponent getMap() {
        // Kind 3: the MapHolder built with 4.
        return (MapHolder) this.context;
    }

    /**
     * False only for NonLocalHelper instances.
     */
    public final boolean isLocal() {
        return !(this instanceof NonLocalHelper);
    }

    @Override
    public int size2() {
        // Kind 8: the number of distinct event times.
        return ((long[]) this.oauthService).length;
    }

    public HashMap buildParams() {
        // Starts from a copy, so adding parameters never changes the stored base map.
        HashMap map = new HashMap((HashMap) this.credential);

        TrackedAction dispatchInterval = (TrackedAction) this.omcService;
        if (dispatchInterval != null) {
            // Action parameters are added after the base ones and overwrite keys they share.
            map.putAll(new HashMap(dispatchInterval.params));
        }

        // promotions
        int i = 1;
        // Promotions, products and impression lists are numbered from 1. Each parameter key is the
        // prefix built by indexedName followed by the original key.
        Iterator it = ((ArrayList) this.oauthService).iterator();
        while (it.hasNext()) {
            TrackedPromotion promotion = (TrackedPromotion) it.next();
            String strZ = MediaImportHelper.indexedName(i, "&promo");
            HashMap map2 = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) promotion.params.entrySet()) {
                String str = String.valueOf((String) entry.getKey());
                String str2 = (String) entry.getValue();
                map2.put(strZ.concat(str), str2);
            }
            map.putAll(map2);
            i++;
        }

        // products
        int i2 = 1;
        Iterator it2 = ((ArrayList) this.context).iterator();
        while (it2.hasNext()) {
            map.putAll(((TrackedProduct) it2.next()).toParamMap(MediaImportHelper.indexedName(i2, "&pr")));
            i2++;
        }

        // impression lists
        int i3 = 1;
        // Lists are numbered in HashMap iteration order, so a list's number can change when lists
        // are added.
        Iterator it3 = ((HashMap) this.clientId).entrySet().iterator();
        while (it3.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it3.next();
            List<TrackedProduct> list = (List) entry2.getValue();
            String strZ2 = MediaImportHelper.indexedName(i3, "&il");
            int i4 = 1;
            for (TrackedProduct product : list) {
                map.putAll(product.toParamMap(strZ2.concat(MediaImportHelper.indexedName(i4, "pi"))));
                i4++;
            }
            // An unnamed list gets no name parameter.
            if (!TextUtils.isEmpty((CharSequence) entry2.getKey())) {
                map.put(strZ2.concat("nm"), (String) entry2.getKey());
            }
            i3++;
        }
        return map;
    }

    public Component getSettings() {
        // Kind 3: the MultiRoleHelper built with 12.
        return (MultiRoleHelper) this.clientId;
    }

    public Component getCache() {
        // Kind 3: the LazyLock built with 4.
        return (LazyLock) this.omcService;
    }

    /**
     * Kind 0: true when the position is the target of a postponed move, or inside a postponed add,
     * once that target is mapped through the postponed ops that follow it.
     */
    public boolean isPositionRemoved(int position) {
        ArrayList<UpdateOp> list = (ArrayList<UpdateOp>) this.context;
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            UpdateOp op = list.get(i);
            if (op.cmd == 8) {
                if (transformIndex(op.itemCount, i + 1) == position) {
                    return true;
                }
            } else if (op.cmd == 1) {
                int end = op.positionStart + op.itemCount;
                for (int j = op.positionStart; j < end; ++j) {
                    if (transformIndex(j, i + 1) == position) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only for NonLocalHelper instances, so it is always the opposite of isLocal.
     */
    public final boolean isRemote() {
        return this instanceof NonLocalHelper;
    }

    public void clearCallbacks() {
        HashSet tasks = (HashSet) this.credential;
        // The download role pauses every task while holding the set's lock, then empties the set.
        synchronized (tasks) {
            for (DownloadTask downloadTaskObj : (HashSet<DownloadTask>) this.credential) {
                downloadTaskObj.paused = true;
            }
        }
        ((HashSet) this.credential).clear();
    }

    @Override
    public String toString() {
        // Kind 3 prints only the class name, kind 2 the font request, and any other kind Object's
        // default.
        if (kind == 3) {
            return getClass().getSimpleName();
        }
        if (kind != 2) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("FontRequest {mProviderAuthority: " + ((String) this.credential) + ", mProviderPackage: "
                + ((String) this.oauthService) + ", mQuery: " + ((String) this.context) + ", mCertificates:");
        for (int i = 0; i < ((List) this.omcService).size(); i++) {
            sb.append(" [");
            List list = (List) ((List) this.omcService).get(i);
            for (int i2 = 0; i2 < list.size(); i2++) {
                sb.append(" \"");
                // Certificates are printed as Base64 with flag 0, the default, so long values can
                // contain line breaks.
                sb.append(android.util.Base64.encodeToString((byte[]) list.get(i2), 0));
                sb.append("\"");
            }
            sb.append(" ]");
        }
        sb.append("}mCertificatesArray: 0");
        return sb.toString();
    }

    /**
     * Hands every postponed op to the second-pass callback, then releases them all and empties the
     * postponed list.
     */
    public void dispatchRemovals() {
        ArrayList arrayList = (ArrayList) this.context;
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            UpdateOp op = (UpdateOp) arrayList.get(i);
            ((AdapterCallback) this.omcService).onDispatchSecondPass(op);
        }
        recycleUpdates(arrayList);
    }

    public void dispatchAll() {
        // The postponed ops are flushed first. Then each pending op gets its second-pass call and
        // the matching position shift.
        dispatchRemovals();
        ArrayList arrayList = (ArrayList) this.oauthService;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) arrayList.get(i);
            AdapterCallback callback = (AdapterCallback) this.omcService;
            // Unlike dispatchUpdate, an unknown cmd is skipped here rather than thrown.
            switch (op.cmd) {
                case 1:
                    callback.onDispatchSecondPass(op);
                    callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
                    break;
                case 2: {
                    callback.onDispatchSecondPass(op);
                    int start = op.positionStart;
                    int count = op.itemCount;
                    // The view's position records are package-private to RecyclerView; its callback
                    // moves them.
                    callback.offsetPositionsForRemovingInvisible(start, count);
                    break;
                }
                case 4:
                    callback.onDispatchSecondPass(op);
                    callback.markItemsUpdated(op.positionStart, op.itemCount);
                    break;
                case 8:
                    callback.onDispatchSecondPass(op);
                    callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                    break;
            }
        }
        recycleUpdates(arrayList);
    }

    public void deleteSource(SourceNugget sourceNugget) {
        // Sends the DELETE with the source id as given. Every error is swallowed, so callers
        // cannot tell whether it worked.
        OAuth20Service oAuth20Service = (OAuth20Service) this.oauthService;
        try {
            String str = sourceNugget.nameId;
            if (str != null && str.length() > 0) {
                String format = String.format(OverDriveOAuthApi.sourcesUrl, str);
                OAuthRequest oAuthRequest = new OAuthRequest(Verb.DELETE, format);
                oAuth20Service.signRequest((OAuth2AccessToken) this.credential, oAuthRequest);
                Response response = oAuth20Service.execute(oAuthRequest);
                OverDriveOAuthApi.checkResponseError((Context) this.context, response);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Kind 0: applies a remove or update in the first pass. Its positions are mapped back through
     * the postponed ops, and contiguous mapped positions are grouped into runs, each dispatched
     * and released. The op itself is released too.
     */
    public void dispatchFirstPass(UpdateOp op) {
        int type = op.cmd;
        if (type == 1 || type == 8) {
            throw new IllegalArgumentException("should not dispatch add or move for pre layout");
        }

        int tmpStart = transformPosition(op.positionStart, type);
        int offsetStart = op.positionStart;
        int jump;
        // A remove keeps reading the same start because each removed item pulls the next one into
        // place. An update steps one position at a time.
        switch (op.cmd) {
            case 2:
                jump = 0;
                break;
            case 4:
                jump = 1;
                break;
            default:
                throw new IllegalArgumentException("op should be remove or update." + op);
        }

        int tmpCount = 1;
        ObjectPool pool;
        for (int i = 1; ; ++i) {
            pool = (ObjectPool) this.credential;
            if (i >= op.itemCount) {
                break;
            }
            int updatedPosition = transformPosition(op.positionStart + jump * i, op.cmd);
            boolean amalgamate = false;
            switch (op.cmd) {
                case 2:
                    // A remove position joins the run when it maps to the run's start. An update
                    // position joins when it maps to tmpStart + 1.
                    amalgamate = updatedPosition == tmpStart;
                    break;
                case 4:
                    amalgamate = updatedPosition == tmpStart + 1;
                    break;
            }
            if (amalgamate) {
                ++tmpCount;
            } else {
                UpdateOp newOp = obtainUpdateOp(op.cmd, tmpStart, tmpCount);
                dispatchInPass(newOp, offsetStart);
                newOp.payload = null;
                pool.release(newOp);
                // offsetStart stays put for removes, since earlier runs are gone. For updates it
                // moves past the finished run. Trace: remove at 4 of 3 with nothing postponed maps
                // to 4 each time and goes out as one remove (4, 3).
                if (op.cmd == 4) {
                    offsetStart += tmpCount;
                }
                tmpCount = 1;
                tmpStart = updatedPosition;
            }
        }

        op.payload = null;
        // The original is released before the last run is dispatched, since only the new op is
        // handed on.
        pool.release(op);
        if (tmpCount > 0) {
            UpdateOp newOp = obtainUpdateOp(op.cmd, tmpStart, tmpCount);
            dispatchInPass(newOp, offsetStart);
            newOp.payload = null;
            pool.release(newOp);
        }
    }

    /**
     * Shifts positions at the pre-layout start i, not newOp.positionStart, which holds the mapped
     * start.
     */
    public void dispatchInPass(UpdateOp newOp, int i) {
        AdapterCallback callback = (AdapterCallback) this.omcService;
        callback.onDispatchSecondPass(newOp);
        switch (newOp.cmd) {
            case 2: {
                int count = newOp.itemCount;
                callback.offsetPositionsForRemovingInvisible(i, count);
                break;
            }
            case 4:
                callback.markItemsUpdated(i, newOp.itemCount);
                break;
            default:
                throw new IllegalArgumentException("only remove and update ops can be dispatched in first pass");
        }
    }

    /**
     * Kind 0: maps a position forward through the postponed ops from startIndex on. Returns -1
     * when a remove deletes it. Updates leave it unchanged.
     */
    public int transformIndex(int position, int startIndex) {
        ArrayList arrayList = (ArrayList) this.context;
        int size = arrayList.size();
        for (int i2 = startIndex; i2 < size; ++i2) {
            UpdateOp op = (UpdateOp) arrayList.get(i2);
            int cmd = op.cmd;
            if (cmd == 8) {
                int start = op.positionStart;
                if (start == position) {
                    // The moved item goes to the target. Items between source and target shift one
                    // step, depending on which side each end falls.
                    position = op.itemCount;
                } else {
                    if (start < position) {
                        position--;
                    }
                    if (op.itemCount <= position) {
                        position++;
                    }
                }
            } else {
                int start = op.positionStart;
                if (start <= position) {
                    if (cmd == 2) {
                        int count = op.itemCount;
                        // Trace: a postponed remove at 2 of 3 sends position 3 to -1 and position
                        // 6 to 3.
                        if (position < start + count) {
                            return -1;
                        }
                        position -= count;
                    } else if (cmd == 1) {
                        position += op.itemCount;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Kind 8: collects every event time of the tree into a TreeSet, which sorts it and drops
     * duplicates, and copies it into the array that findIndex searches.
     */
    public CloudSyncHelper(TimedNode root, HashMap styleMap, HashMap regionMap, HashMap imageMap) {
        this.kind = 8;
        this.credential = root;
        this.omcService = regionMap;
        this.clientId = imageMap;
        // The style map is exposed read-only, so traversals cannot change it. The region and image
        // maps are kept as given.
        this.context = Collections.unmodifiableMap(styleMap);
        TreeSet eventTimes = new TreeSet();
        int i = 0;
        root.collectEventTimes(eventTimes, false);
        long[] times = new long[eventTimes.size()];
        Iterator iterator = eventTimes.iterator();
        while (iterator.hasNext()) {
            times[i] = (Long) iterator.next();
            i++;
        }
        this.oauthService = times;
    }

    /**
     * Kind 2: the id joins the three parts with dashes, so a null third part gives "a-b-null".
     */
    public CloudSyncHelper(String str, String str2, String str3, List list) {
        this.kind = 2;
        // getClass throws NullPointerException for a null argument, so str, str2 and list must be
        // non-null. Only str3 may be null.
        str.getClass();
        this.credential = str;
        str2.getClass();
        this.oauthService = str2;
        this.context = str3;
        list.getClass();
        this.omcService = list;
        this.clientId = str + "-" + str2 + "-" + str3;
    }

    public CloudSyncHelper(int i) {
        this.kind = i;
        // Kinds 3 and 4 get their own fields. Any other value builds the download role.
        switch (i) {
            case 3:
                this.credential = new MultiRoleHelper(4);
                this.oauthService = new StoreComponent(6);
                this.context = new MapHolder(4);
                this.omcService = new LazyLock(4);
                this.clientId = new MultiRoleHelper(12);
                return;
            case 4:
                this.credential = new HashMap();
                this.clientId = new HashMap();
                this.oauthService = new ArrayList();
                this.context = new ArrayList();
                // Every analytics hit built from this instance has type "screenview" unless
                // putParam overrides it.
                putParam("&t", "screenview");
                return;
            default:
                this.credential = new HashSet();
                this.oauthService = new PriorityBlockingQueue();
                this.clientId = new AtomicInteger();
                // One dispatcher slot, empty until it is filled. quitDispatchers skips it while it
                // is null.
                this.context = new DownloadDispatcher[1];
                this.omcService = new TaggedDelegate(new Handler(Looper.getMainLooper()));
                return;
        }
    }

    public CloudSyncHelper(AdapterCallback adapterCallback) {
        this.kind = 0;
        // Kind 0: up to 30 ops are pooled. Pending ops wait for mergeUpdates or dispatchAll, and
        // postponed ops wait for dispatchRemovals. mergeUpdates reads a helper back from the
        // TaggedDelegate's delegate field to get and release ops.
        this.credential = new ObjectPool(30);
        this.oauthService = new ArrayList();
        this.context = new ArrayList();
        this.omcService = adapterCallback;
        this.clientId = new TaggedDelegate(29, this);
    }

    public CloudSyncHelper(JcePKCSPBEInputDecryptorProviderBuilder jcePKCSPBEInputDecryptorProviderBuilder, char[] cArr) {
        this.kind = 5;
        // Kind 5: the password array is stored itself, not copied, so later changes by the caller
        // show up in get.
        this.clientId = jcePKCSPBEInputDecryptorProviderBuilder;
        this.omcService = cArr;
    }

    /**
     * Kind 7: every cloud sync method casts these fields. The access token comes from the
     * application instance at construction, so a token refreshed later needs a new instance.
     */
    public CloudSyncHelper(Context context, OmcService omcService) {
        this.kind = 7;
        this.credential = null;
        this.oauthService = null;
        this.clientId = null;
        this.context = context;
        this.omcService = omcService;
        this.credential = OmcApplication.instance.getAccessToken();
        this.oauthService = OverDriveOAuthApi.createService(context);
        this.clientId = AppUtils.getOneClientId(context);
    }

    /**
     * Kind 6: both fields hold the compat service. createSession later reads it from clientId.
     */
    public CloudSyncHelper(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        this.kind = 6;
        this.clientId = mediaBrowserServiceCompat;
        this.kind = 6;
        this.omcService = mediaBrowserServiceCompat;
        this.oauthService = new ArrayList();
    }
}
