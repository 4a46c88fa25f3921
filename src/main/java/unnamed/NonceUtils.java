/*
 * Static helpers whose main job is activating the device with a DRM activation service over HTTPS.
 * activate generates two RSA key pairs and posts a sign-in request. parseCredentials reads the
 * reply into Credentials. requestActivation sends a signed activation request, and activate then
 * writes everything into an activation file that resetActivation deletes again. The same class
 * also installs a baseline ART profile, parses media structures (a timestamp, a seek table, ID3
 * marker text) and resolves Android parent activities and toolbar views. It also picks a SQL
 * dialect, builds log tags, and declares the abstract drag-style callbacks that subclasses
 * implement. The only mutable shared state here is the lazily created executor; preferences and
 * activation files live behind AppUtils and ActivationStore.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivavan.mobile.android.mediaconsole.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.spongycastle.crypto.CipherParameters;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.jcajce.provider.asymmetric.rsa.BCRSAPublicKey;
import org.spongycastle.operator.GenericKey;
import org.spongycastle.util.encoders.Base64;
import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class NonceUtils implements ValueMapper {
    /**
     * Process-wide executor, null until the first getExecutor call; volatile so the double-checked
     * creation there publishes a fully built instance to other threads.
     */
    public static volatile ContextExecutor executor;
    /**
     * Shared instances created once at class load; their integer arguments go unchanged to their
     * constructors.
     */
    public static final DefaultFactory defaultFactory = new DefaultFactory();
    public static final KeyedFactory keyedFactory = new KeyedFactory(29);
    public static final KeyedCallback keyedCallback = new KeyedCallback(29);
    public static final KeyedFunction firstKeyedFunction = new KeyedFunction(0);
    public static final KeyedFunction secondKeyedFunction = new KeyedFunction(16);
    public static final KeyedHandler keyedHandler = new KeyedHandler(11);

    /**
     * Walks the sign-in reply with a pull parser and fills a new Credentials from the tags it
     * recognises, matching names case-insensitively and ignoring any other tag. The pkcs12 and
     * license-key tags are decrypted at once with deviceKey, so deviceKey must be the key used
     * when the sign-in request was built.
     */
    public static Credentials parseCredentials(Context context, String xml, String deviceKey) {
        try {
            // The whole reply is held in memory; the parser is given no encoding, so it detects
            // one from the bytes.
            ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            Credentials credentials = new Credentials(context);

            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, null);

                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("user")) {
                            credentials.userId = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("username")) {
                            // The login method is taken from the first attribute of the username
                            // tag, whatever its name, before nextText moves the parser past the
                            // element.
                            credentials.loginMethod = parser.getAttributeValue(0);
                            credentials.userName = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("pkcs12")) {
                            credentials.pkcs12Base64 = parser.nextText();
                            // Loading happens as soon as the tag is read, so a pkcs12 element
                            // appearing before the tags it depends on would be loaded with
                            // whatever Credentials holds at that moment.
                            credentials.loadPkcs12(deviceKey);
                        } else if (tagName.equalsIgnoreCase("encryptedPrivateLicenseKey")) {
                            String encryptedKeyBase64 = parser.nextText();
                            // The element text is Base64; it is decoded to raw bytes before the
                            // device key decrypts it.
                            credentials.loadLicenseKey(deviceKey, Base64.decode(encryptedKeyBase64.getBytes("UTF-8")));
                        } else if (tagName.equalsIgnoreCase("licenseCertificate")) {
                            credentials.licenseCert = CryptoUtils.decodeCertificate(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("error")) {
                            String errorData = parser.getAttributeValue(null, "data");
                            // The error code is the text of the data attribute before its first
                            // space, for example "E_AUTH_FAILED detail" gives "E_AUTH_FAILED",
                            // raised with code 2005.
                            String errorCode = errorData.substring(0, errorData.indexOf(" "));
                            throw new AdeptException(errorCode, 2005);
                        }
                    }
                }

                // Credentials are saved only after the whole document is read without error, so an
                // error tag or any failing tag leaves nothing saved.
                credentials.save();
            } catch (Exception ex) {
                throw ex;
            } finally {
                StreamUtils.closeQuietly(stream);
            }

            return credentials;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves the method unchanged through sneakyThrow, so
            // callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the bytes collected in out as the ADEPT XML content type and returns the response
     * body. getInputStream sends the request and, per HttpURLConnection, throws IOException for
     * error status codes.
     */
    public static InputStream postStream(URL url, final ByteArrayOutputStream out) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        urlConnection.setConnectTimeout(10000);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/vnd.adobe.adept+xml");
        DataOutputStream postData = new DataOutputStream(urlConnection.getOutputStream());
        postData.write(out.toByteArray(), 0, out.toByteArray().length);
        // The caller owns the returned stream and must close it; activate reads it to the end.
        return urlConnection.getInputStream();
    }

    /**
     * Same request as postStream but takes the body as a ready byte array, as requestActivation
     * does.
     */
    public static InputStream postBytes(URL url, byte[] postBytes) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        urlConnection.setConnectTimeout(10000);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/vnd.adobe.adept+xml");
        DataOutputStream postData = new DataOutputStream(urlConnection.getOutputStream());
        postData.write(postBytes, 0, postBytes.length);
        return urlConnection.getInputStream();
    }

    /**
     * Reads the reader at position length and returns a 33-bit timestamp, or Long.MIN_VALUE + 1
     * whenever a check fails, which acts as the "not found" result on every rejecting branch.
     */
    public static long parsePtsTimestamp(BitReader data, int length, int childOffset) {
        // Fewer than five remaining bytes cannot hold the four-byte header plus one more byte, so
        // the method gives up early.
        data.setPosition(length);
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int field = data.readInt();
            // Bit 23 (mask 0x800000) of the header word must be clear.
            if ((8388608 & field) != 0) {
                return -9223372036854775807L;
            } else if (((field & 0x1fff00) >> 8) != childOffset) {
                return -9223372036854775807L;
            } else if ((field & 32) != 0 && data.readUnsignedByte() >= 7 && data.bytesLeft() >= 7) {
                int flag = data.readUnsignedByte();
                if ((flag & 16) != 16) {
                    return -9223372036854775807L;
                } else {
                    byte[] pesTimeBytes = new byte[6];
                    data.readBytes(0, 6, pesTimeBytes);
                    // Joins 8+8+8+8+1 bits into 33 bits; the sixth byte is read but unused. For
                    // bytes 00 00 00 01 80 the result is (1 << 1) | (0x80 >> 7) = 3.
                    return ((pesTimeBytes[0] & 255L) << 25)
                            | ((pesTimeBytes[1] & 255L) << 17)
                            | ((pesTimeBytes[2] & 255L) << 9)
                            | ((pesTimeBytes[3] & 255L) << 1)
                            | ((pesTimeBytes[4] & 255L) >> 7);
                }
            } else {
                return -9223372036854775807L;
            }
        }
    }

    /**
     * Reads a block made of one skipped byte, a 24-bit length and 18-byte entries, each with an
     * 8-byte time, an 8-byte offset and 2 skipped bytes. It returns the entries read before the
     * first time equal to -1.
     */
    public static FlacStreamMetadata.SeekTable parseSampleTable(BitReader data) {
        data.skipBytes(1);

        // Builds a 24-bit length from one unsigned byte and one unsigned short, e.g. 00 00 24
        // gives 36, i.e. two entries.
        int varintLength = (data.readUnsignedByte() << 16) | data.readUnsignedShort();

        long endPosition = (long)data.position + (long)varintLength;
        // Integer division drops any trailing bytes that do not fill an entry; the final skip
        // steps over them.
        int cueCount = varintLength / 18;
        long[] timesUs = new long[cueCount];
        long[] offsets = new long[cueCount];

        int i;
        for(i = 0; i < cueCount; ++i) {
            long time = data.readLong();
            // A time of -1 (all bits set) ends the list, and the arrays are trimmed to the entries
            // filled so far.
            if (time == -1L) {
                timesUs = Arrays.copyOf(timesUs, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }

            timesUs[i] = time;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }

        // Jumps to the block end computed before the loop, so the reader lands after the block
        // whether the loop stopped early or not.
        data.skipBytes((int)(endPosition - data.position));
        return new FlacStreamMetadata.SeekTable(timesUs, offsets);
    }

    public static String buildRequestPath(UrlParts url) {
        // Skips the scheme and "://" so the search for '/' starts at the host, e.g. "https" gives
        // index 8. A URL with no '/' after the host makes first -1.
        int startIndex = url.scheme.length() + 3;
        String urlString = url.url;
        int first = urlString.indexOf('/', startIndex);
        int last = UrlUtils.findDelimiter(first, urlString.length(), urlString, "?#");
        String path = urlString.substring(first, last);
        String query = url.getQuery();
        // The query is taken from UrlParts rather than the raw string, so only a query it reports
        // is re-appended after "?".
        String requestPath = query != null ? path + "?" + query : path;

        return requestPath;
    }

    /**
     * Builds the activation request XML, signs it with the user's signing key and posts it,
     * returning the raw response stream that the caller must read and close. A fresh nonce and
     * expiration are made on every call, so requests cannot be reused.
     */
    public static InputStream requestActivation(Context context, Credentials credentials, String deviceKey, String vendorKey) throws PackageManager.NameNotFoundException, IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ByteArrayInputStream stream = null;
        InputStream returnStream = null;

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pinfo.versionName;
            // The fingerprint comes from both the device key and the vendor key, so both must
            // match what the server expects for this device.
            String fingerprint = ActivationStore.computeFingerprint(deviceKey, vendorKey);
            String clientVersion = context.getPackageName() + "" + versionName;
            String nonce = createNonce();
            String expiration = createExpiration();
            StringBuilder sb = new StringBuilder();
            // Elements are joined as plain strings with no escaping, so values such as the user ID
            // are inserted verbatim.
            sb.append("<?xml version=\"1.0\"?><adept:activate xmlns:adept=\"http://ns.adobe.com/adept\" requestType=\"initial\">");
            sb.append("<adept:fingerprint>" + fingerprint + "</adept:fingerprint>");
            sb.append("<adept:deviceType>mobile</adept:deviceType>");
            sb.append("<adept:clientOS>" + AdeptUtils.osVersion + "</adept:clientOS>");
            sb.append("<adept:clientLocale>" + AdeptUtils.locale + "</adept:clientLocale>");
            sb.append("<adept:clientVersion>" + clientVersion + "</adept:clientVersion>");
            sb.append("<adept:targetDevice>");
            sb.append("<adept:softwareVersion>" + versionName + "</adept:softwareVersion>");
            sb.append("<adept:clientOS>" + AdeptUtils.osVersion + "</adept:clientOS>");
            sb.append("<adept:clientLocale>" + AdeptUtils.locale + "</adept:clientLocale>");
            sb.append("<adept:clientVersion>" + clientVersion + "</adept:clientVersion>");
            sb.append("<adept:deviceType>mobile</adept:deviceType>");
            sb.append("<adept:fingerprint>" + fingerprint + "</adept:fingerprint>");
            sb.append("</adept:targetDevice>");
            sb.append("<adept:nonce>" + nonce + "</adept:nonce>");
            sb.append("<adept:expiration>" + expiration + "</adept:expiration>");
            sb.append("<adept:user>" + credentials.userId + "</adept:user>");
            // "|||" is a placeholder: the text is parsed and canonicalised with it in place, then
            // the real signature replaces it in the string.
            sb.append("<adept:signature>|||</adept:signature>");
            sb.append("</adept:activate>");
            byte[] xml = sb.toString().getBytes("UTF-8");
            stream = new ByteArrayInputStream(xml);
            Document doc = XmlUtils.parseDocument(stream, true, true, true);
            // The signature covers the canonical form of the parsed root element, not the raw
            // string, so whitespace or attribute order in the builder does not change what is
            // signed.
            byte[] dataToSign = CryptoUtils.canonicalize(doc.getDocumentElement());
            String signature = CryptoUtils.sign(dataToSign, credentials.signingKey);
            xml = sb.toString().replace("|||", signature).getBytes("UTF-8");
            URL activationUrl = new URL("https://adeactivate.adobe.com/adept/Activate");
            // Only the XML input stream is closed in finally; the response stream is handed back
            // open.
            returnStream = postBytes(activationUrl, xml);
        } catch (Exception ex) {
            // Every failure leaves unchanged through sneakyThrow, not wrapped in the declared
            // exception types.
            throw sneakyThrow(ex);
        } finally {
            StreamUtils.closeQuietly(stream);
        }

        return returnStream;
    }

    /**
     * Compiles the app's baseline.prof asset, with baseline.profm on some API levels, into the
     * format held by ActivationCallback and copies it over the app's current profile file.
     * Progress and failures go to callback as integer codes. The outcome, combined with
     * commitResult, goes to ProfileResultWriter. When commitResult is false, a run is skipped if
     * the stored timestamp matches the package's lastUpdateTime.
     */
    public static void installProfile(Context context, Executor executor, ProfileCallback callback, boolean commitResult) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assetManager = applicationContext.getAssets();
        String apkName = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onResult(7, e);
            ProfileResultWriter.writeResult(context, false);
            return;
        }

        File profileInstallerFolder = context.getFilesDir();
        boolean deviceOutdatedForSkipping = false;

        // The skip check runs only for non-committing calls; a committing call always tries to
        // reinstall.
        if (!commitResult) {
            File profileInstalledMetaFile = new File(profileInstallerFolder, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean skip;

            if (profileInstalledMetaFile.exists()) {
                try (DataInputStream inputStream = new DataInputStream((new FileInputStream(profileInstalledMetaFile)))) {
                    // Skips only when the stored long equals lastUpdateTime, i.e. the profile was
                    // written for this exact install; any read error means not skipping.
                    skip = inputStream.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException e) {
                    skip = false;
                }

                if (skip) {
                    callback.onResult(2, (Object)null);
                }
            } else {
                skip = false;
            }

            // Only a skip reached through an existing, matching metadata file returns early here.
            deviceOutdatedForSkipping = skip;

            if (deviceOutdatedForSkipping) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileResultWriter.writeResult(context, false);
                return;
            }
        }

        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        int mIntAPILevel = Build.VERSION.SDK_INT;
        // Target path is /data/misc/profiles/cur/0/<package>/primary.prof.
        File currentProfileDir = new File("/data/misc/profiles/cur/0");
        File mCurProfile = new File(new File(currentProfileDir, packageName), "primary.prof");
        ActivationCallback activationCallback = new ActivationCallback(
            assetManager,
            executor,
            callback,
            apkName,
            mCurProfile
        );

        // The version bytes chosen by ActivationCallback; null means the current API level has no
        // supported format, reported as code 3 with that level.
        final byte[] profileMeta = (byte[]) activationCallback.profileBytes;
        boolean result;
        boolean commitRequired;

        if (profileMeta == null) {
            activationCallback.reportResult(3, mIntAPILevel);
            result = false;
        } else {
            // The target must already be writable or be creatable, otherwise code 4 is reported
            // and the method returns before touching any asset.
            if (mCurProfile.exists()) {
                if (!mCurProfile.canWrite()) {
                    activationCallback.reportResult(4, (Object)null);
                    commitRequired = false;
                    ProfileResultWriter.writeResult(context, commitRequired && commitResult);
                    return;
                }
            } else {
                try {
                    mCurProfile.createNewFile();
                } catch (IOException e) {
                    activationCallback.reportResult(4, (Object)null);
                    commitRequired = false;
                    ProfileResultWriter.writeResult(context, commitRequired && commitResult);
                    return;
                }
            }

            // Marks the device as supported; the later guards on supported throw if this flag is
            // false when data is written.
            activationCallback.supported = true;
            final byte[] magicBytes = IntentUtils.profileMagic;
            FileInputStream profileStream = null;

            try {
                profileStream = activationCallback.openAsset(assetManager, "dexopt/baseline.prof");
            } catch (FileNotFoundException e) {
                callback.onResult(6, e);
            } catch (IOException e) {
                callback.onResult(7, e);
            }

            if (profileStream != null) {
                DexProfileData[] readProfiles = null;

                try {
                    // Reads the four magic bytes and then four version bytes; these must be read
                    // in this order before readProfile consumes the rest of the stream.
                    if (Arrays.equals(magicBytes, DialogParcelUtils.readFully(profileStream, 4))) {
                        final byte[] branch = DialogParcelUtils.readFully(profileStream, 4);
                        // Failures leave readProfiles null, so every later stage is skipped and
                        // the result is false.
                        readProfiles = IntentUtils.readProfile(profileStream, branch, (String)activationCallback.profileName);
                    } else {
                        throw new IllegalStateException("Invalid magic");
                    }
                } catch (IOException e) {
                    callback.onResult(7, e);
                } catch (IllegalStateException e) {
                    callback.onResult(8, e);
                } finally {
                    try {
                        profileStream.close();
                    } catch (IOException e) {
                        callback.onResult(7, e);
                    }
                }

                activationCallback.profiles = readProfiles;
            }

            final DexProfileData[] baseProfiles = (DexProfileData[])activationCallback.profiles;

            if (baseProfiles != null) {
                // The profile metadata file is only read on these API levels
                switch (Build.VERSION.SDK_INT) {
                    case 25:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                        // The metadata asset is decoded against the desired version and the base
                        // profiles; a bad magic clears the profiles, so nothing is written.
                        try (FileInputStream metaStream = activationCallback.openAsset(assetManager, "dexopt/baseline.profm")) {
                            if (metaStream != null) {
                                if (!Arrays.equals(IntentUtils.profileMetaMagic, DialogParcelUtils.readFully(metaStream, 4))) {
                                    throw new IllegalStateException("Invalid magic");
                                }

                                final byte[] version = DialogParcelUtils.readFully(metaStream, 4);
                                activationCallback.profiles = IntentUtils.readProfileMeta(metaStream, version, profileMeta, baseProfiles);
                            }
                        } catch (FileNotFoundException e) {
                            callback.onResult(9, e);
                        } catch (IOException e) {
                            callback.onResult(7, e);
                        } catch (IllegalStateException e) {
                            activationCallback.profiles = null;
                            callback.onResult(8, e);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Later codes go to the callback held by activationCallback.
            callback = (ProfileCallback)activationCallback.callback;
            final DexProfileData[] profiles = (DexProfileData[])activationCallback.profiles;

            if (profiles != null) {
                final byte[] desiredVersion = (byte[]) activationCallback.profileBytes;

                if (desiredVersion != null) {
                    if (!activationCallback.supported) {
                        throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                    }

                    // The output starts with the magic and desired version, then writeProfile
                    // appends the profile body; false from writeProfile reports code 5 and leaves
                    // aotData unset.
                    try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                        buffer.write(magicBytes);
                        buffer.write(desiredVersion);

                        if (IntentUtils.writeProfile(buffer, desiredVersion, profiles)) {
                            activationCallback.aotData = buffer.toByteArray();
                        } else {
                            callback.onResult(5, (Object)null);
                            activationCallback.profiles = null;
                        }
                    } catch (IOException e) {
                        callback.onResult(7, e);
                    } catch (IllegalStateException e) {
                        callback.onResult(8, e);
                    }

                    // The parsed profiles are dropped once they are serialised; only aotData is
                    // needed from here on.
                    activationCallback.profiles = null;
                }
            }

            byte[] aotData = (byte[]) activationCallback.aotData;

            if (aotData == null) {
                result = false;
            } else {
                if (!activationCallback.supported) {
                    throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                }

                try {
                    try (InputStream in = new ByteArrayInputStream(aotData)) {
                        try (OutputStream out = new FileOutputStream((File) activationCallback.targetFile)) {
                            // Copies through a 512-byte buffer and reports code 1 once read
                            // returns no more bytes, before both streams close.
                            byte[] buffer = new byte[512];

                            while(true) {
                                int length = in.read(buffer);
                                if (length <= 0) {
                                    activationCallback.reportResult(1, (Object)null);
                                    break;
                                }

                                out.write(buffer, 0, length);
                            }
                        }
                    }

                    result = true;
                } catch (FileNotFoundException e) {
                    activationCallback.reportResult(6, e);
                    result = false;
                } catch (IOException e) {
                    activationCallback.reportResult(7, e);
                    result = false;
                } finally {
                    // Buffers are released whether the copy succeeded or failed.
                    activationCallback.aotData = null;
                    activationCallback.profiles = null;
                }
            }
        }

        // The timestamp is written only after a successful copy, so a later non-committing call
        // can skip the work.
        if (result) {
            writeProfileTimestamp(packageInfo, profileInstallerFolder);
        }

        // The writer sees true only when the copy succeeded and the caller asked to commit.
        ProfileResultWriter.writeResult(context, result && commitResult);
    }

    /**
     * Returns the single shared executor, creating it on first use with the context passed by that
     * first caller; later contexts are ignored.
     */
    public static ExecutorService getExecutor(Context context) {
        // Double-checked locking: the unsynchronised read avoids locking once the field is set,
        // and the second check inside the lock stops two threads both creating one.
        if (executor == null) {
            synchronized(NonceUtils.class) {
                if (executor == null) {
                    executor = new ContextExecutor(context, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new PriorityThreadFactory(1));
                }
            }
        }

        return executor;
    }

    /**
     * Resolves a method call on an object: a map entry named key must be a BaseFunction and is
     * called with session and args. Otherwise only the built-in hasOwnProperty is supported, and
     * any other name throws IllegalArgumentException.
     */
    public static JsonValue resolveProperty(
            SettingsStore map,
            JsonString stringValue,
            CollectionContext session,
            ArrayList args
    ) {
        String key = stringValue.value;
        JsonValue result = null;

        // Map entries are checked first, so an entry named "hasOwnProperty" hides the built-in.
        if (map.containsKey(key)) {
            JsonValue value = map.get(key);

            if (value instanceof BaseFunction) {
                return ((BaseFunction)value).call(session, args);
            }

            throw new IllegalArgumentException(StringUtils.concat(key, " is not a function"));
        }

        if ("hasOwnProperty".equals(key)) {
            ContextUtils.checkArgs("hasOwnProperty", 1, args);
            JsonValue rawKey = (JsonValue)args.get(0);
            EventQueue eventQueue = (EventQueue)session.holder;
            // The argument is evaluated through the session's holder and turned into a string, so
            // an expression argument is looked up by its value, not its text.
            String keyToCheck = eventQueue.evaluate(session, rawKey).asString();

            result = map.containsKey(keyToCheck) ? JsonValue.TRUE : JsonValue.FALSE;
            return result;
        }

        throw new IllegalArgumentException(StringUtils.combine("Object has no function ", key));
    }

    /**
     * Null-safe equality: true for the same reference, including two nulls, else a.equals(b) when
     * a is non-null.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    /**
     * Reverses zigzag encoding: even inputs map to value/2, odd ones to -(value+1)/2, e.g. 4 gives
     * 2 and 3 gives -2. Shift binds tighter than ^.
     */
    public static int zigzagDecode32(int value) {
        return -(value & 1) ^ value >>> 1;
    }

    /**
     * 64-bit form of the same mapping, e.g. 5 gives -3.
     */
    public static long zigzagDecode64(long n) {
        return -(n & 1L) ^ n >>> 1;
    }

    /**
     * Runs the full activation in three stages, each with its own error code: sign-in (2003),
     * activation request (2004) and writing the activation file (2006). It then stores the user
     * name, user ID and the failsafe flag as "anonymous". A failure in any stage throws
     * AdeptException with a localised message and stops before later stages.
     */
    public static void activate(Context context,
            String iD, String name,
            String clientkey, String credentials,
            boolean failsafe) throws AdeptException {
        // The device key both encrypts the generated private keys and goes into the sign-in data,
        // so it must stay the same for the later decryption in parseCredentials.
        String deviceKey = ActivationStore.getDeviceKey(context, false);
        CollectionContext serviceInfo = AdeptUtils.fetchServiceInfo(context);

        ByteArrayOutputStream out1 = null;
        DataOutputStream out2 = null;
        ByteArrayOutputStream out = null;

        String signInData;
        Credentials creds;

        try {
            // Two separate 1024-bit RSA pairs: one for authentication, one for licenses; only the
            // public halves go out in clear.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair authKeys = generator.generateKeyPair();
            Key authKeyPrivate = authKeys.getPrivate();
            Key authKeyPublic = authKeys.getPublic();
            KeyPairGenerator licenseGenerator = KeyPairGenerator.getInstance("RSA");
            licenseGenerator.initialize(1024);
            KeyPair licenseKeys = licenseGenerator.generateKeyPair();
            Key licenseKeyPrivate = licenseKeys.getPrivate();
            Key licensKeyPublic = licenseKeys.getPublic();

            String authKeyPublicBase64 = new String(Base64.encode(authKeyPublic.getEncoded()), "UTF-8");
            // Private keys are sent encrypted with the device key bytes, so only this device can
            // unlock them when they come back.
            String authKeyPrivateEncrypted = CryptoUtils.encryptWithKey(authKeyPrivate.getEncoded(), deviceKey.getBytes("UTF-8"));
            String licensKeyPublicBase64 = new String(Base64.encode(licensKeyPublic.getEncoded()), "UTF-8");
            String licenseKeyPrivateEncrypted = CryptoUtils.encryptWithKey(licenseKeyPrivate.getEncoded(), deviceKey.getBytes("UTF-8"));
            // A null credentials string means sign-in with ID and name; otherwise the vendor
            // method with the credentials as auth data.
            String signInMethod = credentials == null ? "AdobeID" : "OverDrive";
            // The server's authentication certificate supplies the RSA key used to protect the
            // sign-in secrets.
            X509Certificate signingCertificate = (X509Certificate) serviceInfo.authenticationCertificate;
            PublicKey signingPublicKey = signingCertificate.getPublicKey();
            out = new ByteArrayOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startTag(null, "signIn");
            serializer.attribute(null, "method", signInMethod);
            serializer.attribute(null, "", "http://ns.adobe.com/adept");

            if (credentials != null) {
                writeElement(serializer, "authData", new String(Base64.encode(credentials.getBytes("UTF-8")), "UTF-8"));
                writeElement(serializer, "signInKey", encryptWithPadding(signingPublicKey, deviceKey));
            } else {
                // Sign-in data layout: device key bytes, one length byte, ID bytes, one length
                // byte, name bytes. writeBytes emits only the low eight bits of each char, and
                // writeByte keeps only the low eight bits of each length.
                out1 = new ByteArrayOutputStream();
                out2 = new DataOutputStream(out1);
                out2.writeBytes(deviceKey);
                out2.writeByte(iD.length());
                out2.writeBytes(iD);
                out2.writeByte(name.length());
                out2.writeBytes(name);
                signInData = CryptoUtils.encryptRsa(out1.toByteArray(), signingPublicKey);
                writeElement(serializer, "signInData", signInData);
            }

            writeElement(serializer, "publicAuthKey", authKeyPublicBase64);
            writeElement(serializer, "encryptedPrivateAuthKey", authKeyPrivateEncrypted);
            writeElement(serializer, "publicLicenseKey", licensKeyPublicBase64);
            writeElement(serializer, "encryptedPrivateLicenseKey", licenseKeyPrivateEncrypted);
            serializer.endTag((String)null, "signIn");
            serializer.endDocument();
            serializer.flush();

            URL signInURL = new URL("https://adeactivate.adobe.com/adept/SignInDirect");
            // Sends the serialised sign-in document; the response is read in 1024-byte chunks,
            // each decoded with the platform default charset.
            InputStream signInStream = postStream(signInURL, out);
            StringBuffer sb = new StringBuffer();
            byte[] buffer = new byte[1024];

            int read;
            while ((read = signInStream.read(buffer)) != -1) {
                String data = new String(buffer, 0, read);
                sb.append(data);
            }

            // Parsing also decrypts and saves the returned keys; any failure here, as in the steps
            // above, becomes the 2003 error.
            creds = parseCredentials(context, sb.toString(), deviceKey);
        } catch (Exception ex) {
            AppUtils.logError(2003, ex);
            // The message picks a resource by sign-in method and appends the underlying exception
            // message.
            String postMessage = context.getString(credentials == null ? R.string.error_adobe_credentials : R.string.error_vendor_credentials) + "\n" + ex.getMessage();
            throw new AdeptException(postMessage, 2003);
        } finally {
            StreamUtils.closeOutputQuietly(out1);
            StreamUtils.closeOutputQuietly(out2);
            StreamUtils.closeOutputQuietly(out);
        }

        InputStream iStream = null;

        String body;
        String data;

        try {
            // Stage two needs the credentials from stage one; the vendor key is clientkey.
            iStream = requestActivation(context, creds, deviceKey, clientkey);
            StringBuffer sb = new StringBuffer();
            byte[] buffer = new byte[1024];

            int read;
            while ((read = iStream.read(buffer)) != -1) {
                data = new String(buffer, 0, read);
                sb.append(data);
            }

            body = sb.toString();
            // The server may answer with an error document instead of activation data; its code
            // becomes the exception message and then the 2004 error.
            if (body.startsWith("<error")) {
                AppUtils.logInformation(body);
                throw new Exception(AdeptUtils.extractErrorCode(body));
            }
        } catch (Exception ex) {
            AppUtils.logError(2004, ex);
            data = context.getString(R.string.error_adobe_activation) + "\n" + ex.getMessage();
            throw new AdeptException(data, 2004);
        } finally {
            StreamUtils.closeQuietly(iStream);
        }

        try {
            // Rebuilds the credentials as XML from the decoded keys and certificates, so the
            // activation file holds them Base64-encoded and unencrypted.
            data = "<user>" + creds.userId + "</user>";
            signInData = "<licenseCertificate>" + new String(Base64.encode(creds.licenseCert.getEncoded()), "UTF-8") + "</licenseCertificate>";
            String ppk = "<privateLicenseKey>" + new String(Base64.encode(creds.licenseKey.getEncoded()), "UTF-8") + "</privateLicenseKey>";
            String authCert = "<authenticationCertificate>" + new String(Base64.encode(creds.authCert.getEncoded()), "UTF-8") + "</authenticationCertificate>";
            String user = "<username method=\"" + creds.loginMethod + "\">" + creds.userName + "</username>";
            String profile = "<authURL>" + (String) serviceInfo.authUrl + "</authURL>";
            String user_url = "<userInfoURL>" + (String) serviceInfo.userInfoUrl + "</userInfoURL>";
            String activate_url = "<activationURL>" + (String) serviceInfo.authUrl + "</activationURL>";
            String certificate = "<certificate>" + new String(Base64.encode(((X509Certificate) serviceInfo.activationCertificate).getEncoded()), "UTF-8") + "</certificate>";
            String notification_certificate = "<certificate>" + new String(Base64.encode(((X509Certificate) serviceInfo.authenticationCertificate).getEncoded()), "UTF-8") + "</certificate>";
            // The raw activation response body is placed verbatim between the credentials and the
            // service-info sections of the stored document.
            String postXML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>".trim() + "<activationInfo xmlns=\"http://ns.adobe.com/adept\"><credentials>" + data + signInData + ppk + authCert + user + "</credentials>" + body + "<activationServiceInfo>" + profile + user_url + activate_url + certificate + "</activationServiceInfo><authenticationServiceInfo>" + notification_certificate + "</authenticationServiceInfo></activationInfo>";
            ActivationStore.writeActivationFile(context, postXML);
        } catch (Exception ex) {
            AppUtils.logError(2006, ex);
            throw new AdeptException(context.getString(R.string.error_adobe_writeActivationFile), 2006);
        }

        // Preferences are updated only after the activation file is written, so a failed write
        // leaves the stored ID unchanged.
        AppUtils.setAdobeId(context, creds.userName);
        AppUtils.setAdobeUuid(context, creds.userId);
        AppUtils.initPreferences(context);
        SharedPreferences.Editor editor = AppUtils.preferences.edit();
        editor.putBoolean("anonymous", failsafe);
        editor.apply();
    }

    /**
     * Writes a namespace-less element whose text the serializer escapes.
     */
    public static void writeElement(XmlSerializer serializer, String tag, String text) throws IOException {
        serializer.startTag((String)null, tag);
        serializer.text(text);
        serializer.endTag((String)null, tag);
    }

    /**
     * Picks a dialect from the database product name; tests run in order and the first match wins,
     * and unknown products get the generic FontRequest(3). A metadata failure becomes a
     * DatabaseException.
     */
    public static FontRequest dialectFor(Connection connection) {
        String name;
        try {
            name = connection.getMetaData().getDatabaseProductName();
        } catch (SQLException e) {
            throw new DatabaseException(e);
        }

        return (name.contains("PostgreSQL") ? new PostgresDialect()
                : name.contains("SQLite") ? new SqliteDialect()
                : name.contains("MySQL") ? new MysqlFamilyDialect(1)
                : name.contains("H2") ? new MysqlFamilyDialect(0)
                : name.contains("HSQL Database Engine") ? new HsqldbDialect(3)
                : name.contains("Apache Derby") ? new DerbyDialect(3)
                : name.contains("Oracle") ? new OracleDialect()
                : name.contains("Microsoft SQL Server") ? new MysqlFamilyDialect(2)
                        : new FontRequest(3));
    }

    /**
     * Level 3 is Log.DEBUG; the message is formatted only when that level is enabled for the
     * prefixed tag.
     */
    public static void logDebug(String tag, String format, Object arg) {
        tag = tag(tag);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    /**
     * Undoes activation: deletes device.xml and activation.xml, drops the cached device, clears
     * the stored ID and UUID, removes two preference keys and sets "anonymous" to false.
     */
    public static void resetActivation(Context context) throws AdeptException {
        String os = AdeptUtils.osVersion;
        String filesDir = context.getFilesDir().getAbsolutePath();
        // Both files live in the same folder under the app's files directory.
        File deviceFolder = new File(filesDir, ".adobe-digital-editions");
        File xmlFile = new File(deviceFolder, "device.xml");
        if (xmlFile.exists()) {
            xmlFile.delete();
        }

        // Clearing the cache makes the next device lookup re-read or regenerate data instead of
        // using the deleted file's contents.
        ActivationStore.cachedDevice = null;
        filesDir = context.getFilesDir().getAbsolutePath();
        File adobeActivationFolder = new File(filesDir, ".adobe-digital-editions");
        File file = new File(adobeActivationFolder, "activation.xml");
        if (file.exists()) {
            file.delete();
        }

        AppUtils.setAdobeId(context, (String)null);
        AppUtils.setAdobeUuid(context, (String)null);
        AppUtils.initPreferences(context);
        SharedPreferences.Editor editor = AppUtils.preferences.edit();
        // initPreferences runs before each edit so AppUtils.preferences is ready; each apply
        // writes asynchronously.
        editor.remove("adobeDevice");
        editor.apply();
        AppUtils.initPreferences(context);
        editor = AppUtils.preferences.edit();
        editor.remove("adobeClientId");
        editor.apply();
        AppUtils.initPreferences(context);
        editor = AppUtils.preferences.edit();
        editor.putBoolean("anonymous", false);
        editor.apply();
    }

    /**
     * Level 6 is Log.ERROR; the message and stack trace are logged only if that level is enabled
     * for the prefixed tag.
     */
    public static void logException(String tag, String message, Exception ex) {
        tag = tag(tag);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, ex);
        }

    }

    /**
     * Turns a GenericKey into cipher parameters: a representation that already is CipherParameters
     * is returned as is, raw bytes are wrapped in a KeyParameter, and anything else is rejected.
     */
    public static CipherParameters toCipherParameters(GenericKey key) {
        if (key.getRepresentation() instanceof CipherParameters) {
            return (CipherParameters) key.getRepresentation();
        } else if (key.getRepresentation() instanceof byte[]) {
            return new KeyParameter((byte[]) key.getRepresentation());
        } else {
            throw new IllegalArgumentException("unknown generic key type");
        }
    }

    /**
     * Returns a timestamp 30 minutes ahead, for the activation request's expiration element.
     */
    public static String createExpiration() {
        Calendar cal = Calendar.getInstance();
        // Field 12 of java.util.Calendar is MINUTE.
        cal.add(12, 30);
        Date date = cal.getTime();
        String result = null;

        if (date != null) {
            // Locale.US keeps ASCII digits; the zone is GMT so the literal 'Z' suffix matches the
            // printed time.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            result = df.format(date);
        }

        return result;
    }

    /**
     * Returns marker XML stored in an ID3 TXXX frame of the audio file, or "" if the file is
     * missing or parsing throws anything.
     */
    public static String readMarkers(String audioPath) throws UnsupportedEncodingException {
        String result = "";

        SingleInnerObserver observer = new SingleInnerObserver();
        observer.header = null;
        ArrayList<Id3Frame> frameset = new ArrayList<>();
        observer.frames = frameset;
        observer.header = new Id3Header();

        try {
            File file = new File(audioPath);
            if (!file.exists()) {
                throw new Exception("Could not find file: " + audioPath);
            }

            FileInputStream fileInputStream = new FileInputStream(file);
            observer.parse(fileInputStream);
        } catch (Throwable ex) {
            // Every failure, including a missing file, returns the initial empty result.
            return result;
        }

        for (Id3Frame frame : frameset) {
            // Only TXXX frames with data are decoded; other frames are skipped.
            if (frame == null || !frame.frameId.equals("TXXX") || frame.data == null) {
                continue;
            }

            String encoding;
            // The frame's encoding byte selects the charset: 1 is UTF-16, 2 is UTF-16BE, and any
            // other value is read as UTF-8.
            switch (frame.encoding) {
                case 1:
                    encoding = "UTF-16";
                    break;
                case 2:
                    encoding = "UTF-16BE";
                    break;
                default:
                    encoding = "UTF-8";
            }

            // result is overwritten for each TXXX frame, so if none contains the marker tag the
            // text of the last one is returned.
            result = new String(frame.data, encoding);
            // Accepts the frame only when "<Markers>" appears after the first character, i.e. at
            // index greater than zero.
            if (result.indexOf("<Markers>") > 0) {
                result = result.replace(new String(new byte[]{0}), "");
                result = result.replace(new String(new byte[]{-96}), " ");
                result = result.replace(new String(new char[]{160}), " ");
                result = result.replace("& ", "");
                result = result.replace(new String(new byte[]{25, 32}), "&apos;");
                // Cleanup runs before the cut, so the returned text starts exactly at "<Markers>".
                result = result.substring(result.indexOf("<Markers>"));
                break;
            }
        }

        return result;
    }

    /**
     * Finds the toolbar's navigation button by matching each ImageButton child's drawable against
     * the navigation icon by reference; null if there is no icon or no match.
     */
    public static ImageButton findNavigationButton(Toolbar toolbar) {
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon == null) {
            return null;
        } else {
            for(int i = 0; i < toolbar.getChildCount(); ++i) {
                View child = toolbar.getChildAt(i);
                if (child instanceof ImageButton) {
                    ImageButton btn = (ImageButton)child;
                    if (btn.getDrawable() == navIcon) {
                        return btn;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Builds a 12-byte nonce: an 8-byte long holding the millisecond clock narrowed to int, then a
     * 4-byte SecureRandom int. Base64 of 12 bytes is 16 characters.
     */
    public static String createNonce() throws IOException {
        ByteArrayOutputStream byteBuffer = null;
        DataOutputStream dataBuffer = null;

        try {
            byteBuffer = new ByteArrayOutputStream();
            dataBuffer = new DataOutputStream(byteBuffer);

            // The time is cast to int first, so only its low 32 bits, sign-extended, reach the
            // written long.
            dataBuffer.writeLong((int) new Date().getTime());
            dataBuffer.writeInt(new SecureRandom().nextInt());

            return new String(Base64.encode(byteBuffer.toByteArray()), "UTF-8");

        } catch (Exception ex) {
            throw ex;
        } finally {
            if (byteBuffer != null) {
                try {
                    byteBuffer.close();
                } catch (Exception ex2) {
                }
            }

            if (dataBuffer != null) {
                try {
                    dataBuffer.close();
                } catch (Exception ex2) {
                }
            }
        }
    }

    /**
     * Returns the activity's parent intent, first from the platform, then from the manifest name
     * via getParentActivityName; null when no parent is declared.
     */
    public static Intent getParentIntent(Activity activity) {
        Intent result = activity.getParentActivityIntent();
        if (result != null) {
            return result;
        } else {
            String parentActivity = null;
            try {
                // A lookup failure for the activity's own component is rethrown as
                // IllegalArgumentException.
                parentActivity = getParentActivityName(activity, activity.getComponentName());
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException(e);
            }

            if (parentActivity == null) {
                return null;
            } else {
                ComponentName target = new ComponentName(activity, parentActivity);

                try {
                    // If the parent has its own parent, a plain component intent is used;
                    // otherwise it is treated as a main activity via makeMainActivity.
                    return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target) : (new Intent()).setComponent(target);
                } catch (PackageManager.NameNotFoundException e) {
                    // A declared parent that cannot be found is logged and yields null instead of
                    // an exception.
                    Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
                    return null;
                }
            }
        }
    }

    /**
     * Same lookup for any component; the parent is assumed to be in the same package, and lookup
     * failures propagate.
     */
    public static Intent getParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, componentName);
        if (parentActivity == null) {
            return null;
        } else {
            ComponentName target = new ComponentName(componentName.getPackageName(), parentActivity);
            return getParentActivityName(context, target) == null ? Intent.makeMainActivity(target) : (new Intent()).setComponent(target);
        }
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // The lookup flags differ from API 29 on; they are passed unchanged to getActivityInfo.
        int flags = Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072;
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, flags);
        String parentActivity = activityInfo.parentActivityName;
        // The manifest parentActivityName attribute wins; meta-data is used only when it is
        // absent.
        if (parentActivity != null) {
            return parentActivity;
        } else if (activityInfo.metaData == null) {
            return null;
        } else {
            parentActivity = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
            if (parentActivity == null) {
                return null;
            } else {
                // A name starting with '.' is relative to the caller's package, e.g. ".Main"
                // becomes "com.example.app.Main".
                return parentActivity.charAt(0) == '.' ? "" + context.getPackageName() + parentActivity : parentActivity;
            }
        }
    }

    /**
     * Prefixes "TRuntime." to name; below API 26 the result is cut to 23 characters, the limit Log
     * enforces there, e.g. "ScheduledTasksX" gives 24 characters, cut to 23.
     */
    public static String tag(String name) {
        String tag;
        if (Build.VERSION.SDK_INT < 26) {
            tag = "TRuntime.".concat(name);
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        } else {
            tag = "TRuntime.".concat(name);
            return tag;
        }
    }

    /**
     * Collects the toolbar's TextView children whose text equals contentDescription, using
     * TextUtils.equals, which treats two nulls as equal.
     */
    public static java.util.ArrayList findTextViews(Toolbar toolbar, CharSequence contentDescription) {
        ArrayList views = new ArrayList();

        for(int i = 0; i < toolbar.getChildCount(); ++i) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView)child;
                if (TextUtils.equals(tv.getText(), contentDescription)) {
                    views.add(tv);
                }
            }
        }

        return views;
    }

    // Places the string at a pseudo-random offset inside a random block sized to the key, then RSA-encrypts it.
    public static String encryptWithPadding(PublicKey pubKey, String str) {
        // An empty string is returned when the offset check fails or any error is caught.
        String result = "";

        try {
            // Block size is the modulus length in bytes, e.g. 128 for a 1024-bit key.
            int len = (((BCRSAPublicKey) pubKey).getModulus().bitLength() / 8);
            // The random block is 16 bytes shorter than the modulus, e.g. 112 bytes, leaving room
            // for the RSA encryption.
            byte bArr[] = CryptoUtils.randomBytes(len - 16);

            // The offset is capped at 256 and otherwise at len - 32, e.g. 96 for a 1024-bit key.
            int maxOffset = (len - 32) > 256 ? 256 : len - 32;

            // Negative or zero random values are negated so the modulo below is computed from a
            // non-negative value.
            if (bArr[1]  < 1) {
                bArr[1] = (byte) (bArr[1] * -1);
            }
            // Offset lies from 2 to maxOffset - 1, e.g. 2 to 95 for a 1024-bit key, so bytes 0 and
            // 1 are never overwritten by the string.
            byte offset = (byte) ((bArr[1] % (maxOffset - 2)) + 2);
            if ((1 < offset) && ((offset + 16) <= ((len - 16)))) {
                // Byte 0 holds 1 and byte 1 holds the offset, so the receiver can locate the
                // string.
                bArr[0] = 1;
                bArr[1] = offset;

                byte[] convert = str.getBytes("UTF-8");

                // The string must fit between offset and the block end; an overrun throws, is
                // caught, and yields "".
                System.arraycopy(convert, 0, bArr, offset, convert.length);
                result = CryptoUtils.encryptRsa(bArr, pubKey);
            }

        } catch (Throwable err) {
            // All failures, including a key that is not a BCRSAPublicKey, are logged with code
            // 2113.
            AppUtils.logError(2113, err);
        }
        return result;
    }

    /**
     * Stores lastUpdateTime as an 8-byte long, the value installProfile compares before skipping;
     * a failed write only means the next run reinstalls.
     */
    public static void writeProfileTimestamp(PackageInfo packageInfo, File storageDir) {
        File metadataFile = new File(storageDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");

        try (DataOutputStream outputStream = new DataOutputStream((new FileOutputStream(metadataFile)))) {
            outputStream.writeLong((long)packageInfo.lastUpdateTime);
        } catch (IOException e) {
           // Do nothing
        }
    }

    /**
     * Subclass callbacks: methods with bodies default to doing nothing or returning 0, so a
     * subclass overrides only what it uses; the abstract ones must be implemented.
     */
    public void onViewCaptured(int pointerId, View capturedChild) {
    }

    public abstract void onSessionChanged(CollectionContext session);

    public abstract void onStateChanged(int newState);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract int clampViewPositionHorizontal(int left, View child);

    public abstract int clampViewPositionVertical(int top, View child);

    /**
     * Returns 0 for any child unless overridden.
     */
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public void onEdgeTouched(int edgeFlags, int pointerId) {
    }

    public abstract void onFling(SwipeTarget target, float xvel, float yvel);

    public void onIdle() {
    }

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract boolean tryCaptureView(int pointerId, View child);

    public abstract void onError(Throwable t);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(x), so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
