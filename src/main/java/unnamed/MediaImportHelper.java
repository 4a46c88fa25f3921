/*
 * Turns acquisition XML and EPUB files into saved Media records, and also holds many standalone
 * helpers: app-locale storage, drawable tinting, WAV header checks, JSON rule and function
 * parsing, package signature checks and executors. For XML, loadMediaFromXml fetches and parses
 * the document, then runs parseMediaNode, parseParts, readSourceInfo and applyRights in that
 * order, because later steps read the kind, state, identifier and title that earlier ones set. For
 * EPUBs, importEpubFile copies or downloads the file (through downloadEpubFile), parses it and
 * builds metadata, source, part and rights. Both paths choose a storage folder, save through
 * MediaDatabase and rethrow checked exceptions via sneakyThrow. The static fields hold shared
 * state: an instant-app cache pair and the lock that serialises access to the locale file.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.brivavan.mobile.android.epub.NavPoint;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.CreatorNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class MediaImportHelper {

    /**
     * Application context for which cachedInstantApp was computed; isInstantApp reuses the cached
     * answer only while the same application context object is seen, otherwise it recomputes both.
     */
    public static Context cachedContext;
    /**
     * Boxed so null can mean not yet computed; isInstantApp writes it together with cachedContext
     * inside its synchronized body.
     */
    public static Boolean cachedInstantApp;
    /**
     * Guards the locale record file: persistAppLocales and readAppLocales both synchronise on it,
     * so a read never overlaps a write or a delete.
     */
    public static final Object localesLock = new Object();
    public static final float[] fractionSteps = {
            0.0f, 0.05f, 0.08f, 0.11f
    };
    public static final int[] zoomLevels = {
            -1, 125, 150, 200
    };
    static final public TaskTracker sharedTracker = new TaskTracker();
    static final public WorkQueue sharedQueue = new WorkQueue(0);
    static final public EventSink sharedSink = new EventSink();
    static final public String[] reservedUserProperties = {
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id",
    };
    static final public String[] reservedParamAliases = {
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid",
    };

    /**
     * The only abstract member; every other method is static, so the helpers are called without an
     * instance.
     */
    public abstract List verifyPeers(String hostname, List chain) throws SSLPeerUnverifiedException;

    /**
     * Fills media.rights from the first DrmInfo element and from rightsNode, then acquires a
     * license. Streaming video asks AppUtils.requestLicense for a JSON answer; every other kind
     * performs a signed HTTP GET against AcquisitionUrl itself. Needs media.kind, media.state and
     * media.identifier already set, which is why loadMediaFromXml calls it last. Any Throwable,
     * checked or not, leaves through sneakyThrow with its original type.
     */
    public static void applyRights(Context context, Node rightsNode, Document doc, Media media,
                                   UUID clientID) throws LicenseException, UnknownHostException {
        try {
            media.rights = new RightsNugget();
            String license = "";
            if (media.kind == MediaType.VideoStreaming) {
                RightsNugget rightsInfo = new RightsNugget();
                try {
                    // Only the first DrmInfo element is read. getIntValue turns a missing or
                    // non-numeric field into 0, so the only thing that can abort this block is the
                    // date parse, which runs last and leaves expirationDate unset.
                    NodeList rightsList = doc.getElementsByTagName("DrmInfo");
                    if (rightsList.getLength() > 0) {
                        rightsInfo.watchExp = getIntValue(rightsList.item(0), "WatchExpiration");
                        rightsInfo.watchExpHours = XmlUtils.getElementText(rightsList.item(0), "WatchExpirationHours");
                        rightsInfo.playOnPC = getIntValue(rightsList.item(0), "ViewOnBrowser");
                        rightsInfo.playOnPCCount = getIntValue(rightsList.item(0), "DRMType");
                        rightsInfo.transferToNonSDMI = getIntValue(rightsList.item(0), "ViewOnApp");
                        rightsInfo.transferToSDMI = getIntValue(rightsList.item(0), "ViewOnSetTop");
                        rightsInfo.hash = XmlUtils.getElementText(rightsList.item(0), "Hash3");
                        rightsInfo.isPublicPerformance = getIntValue(rightsList.item(0), "PublicPerformance");

                        String expirationDate = XmlUtils.getElementText(rightsList.item(0), "ExpirationDate");
                        if (expirationDate.length() > 0) {
                            // Builds a new formatter on every call, since SimpleDateFormat
                            // instances keep mutable parse state.
                            SimpleDateFormat mobileFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            // The quoted 'Z' is a literal in the pattern, not a zone designator,
                            // so the zone must be set to GMT explicitly; otherwise the device zone
                            // would shift the parsed instant.
                            mobileFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            Date date = mobileFormat.parse(expirationDate);
                            rightsInfo.expirationDate = date;
                        }
                    }
                } catch (Exception e) {
                    // DrmInfo is optional
                }

                // Replaces the empty RightsNugget set above, whether or not DrmInfo was present,
                // so later fields land on the DrmInfo-derived object.
                media.rights = rightsInfo;

                media.rights.transactionId = XmlUtils.getElementText(rightsNode, "TransactionID");
                media.rights.earlyReturnUrl = XmlUtils.getElementText(rightsNode, "EarlyReturnURL");
                // replace rewrites every "http:" occurrence, so a plain-http acquisition check URL
                // is always stored with https.
                media.rights.notifyUrl = XmlUtils.getElementText(rightsNode, "AcquisitionCheckURL").replace("http:", "https:");

                String licenseURL = XmlUtils.getElementText(rightsNode, "GetBrightcoveTokenURL");
                licenseURL = licenseURL.replace("http:", "https:");
                // Fall back to GetTokenURL when no Brightcove token URL is given
                if (licenseURL.length() == 0) {
                    licenseURL = XmlUtils.getElementText(rightsNode, "GetTokenURL");
                    licenseURL = licenseURL.replace("http:", "https:");
                }
                media.rights.licenseAcquisitionUrl = licenseURL;

                // The three identifiers travel together as one JSON string in rights.license.
                JSONObject licenseObject = new JSONObject();
                licenseObject.put("AcquisitionID", XmlUtils.getElementText(rightsNode, "AcquisitionID"));
                licenseObject.put("UserID", XmlUtils.getElementText(rightsNode, "UserID"));
                licenseObject.put("VUID", XmlUtils.getElementText(rightsNode, "VUID"));

                media.rights.license = licenseObject.toString();

                // With no token URL, no request is made and media.expiresAt is left as it was.
                if (media.rights.licenseAcquisitionUrl.length() > 0) {
                    JSONObject jsonObj;
                    try {
                        // Failures are logged with code 6004 and rethrown unchanged; the outer
                        // catch then passes them on through sneakyThrow.
                        jsonObj = AppUtils.requestLicense(context, media, "", false, false);
                    } catch (Throwable err) {
                        AppUtils.logError(6004, err);
                        throw err;
                    }

                    // A JSON answer carrying errorCode becomes a LicenseException whose text comes
                    // from AppUtils.buildErrorMessage.
                    if (jsonObj.has("errorCode")) {
                        throw new LicenseException(AppUtils.buildErrorMessage(jsonObj));
                    }

                    if (jsonObj.has("newExpirationDate")) {
                        String innerdate = jsonObj.getString("newExpirationDate");
                        // seconds, need milliseconds
                        float fdate = Float.parseFloat(innerdate);
                        fdate = fdate * 1000;
                        long tempexpires = (long) fdate;
                        Date newDate = new Date(tempexpires);
                        media.expiresAt = newDate;
                    }
                }
            } else {
                RightsNugget rightsInfo = new RightsNugget();
                try {
                    NodeList rightsList = doc.getElementsByTagName("DrmInfo");
                    if (rightsList.getLength() > 0) {
                        rightsInfo.burnToCD = getIntValue(rightsList.item(0), "BurnToCD");
                        rightsInfo.burnToCDCount = getIntValue(rightsList.item(0), "BurnToCDCount");
                        rightsInfo.playOnPC = getIntValue(rightsList.item(0), "PlayOnPC");
                        rightsInfo.playOnPCCount = getIntValue(rightsList.item(0), "PlayOnPCCount");
                        rightsInfo.playOnPM = getIntValue(rightsList.item(0), "PlayOnPM");
                        rightsInfo.transferToNonSDMI = getIntValue(rightsList.item(0), "TransferToSDMI");
                        rightsInfo.transferToSDMI = getIntValue(rightsList.item(0), "TransferToNonSDMI");
                        rightsInfo.transferCount = getIntValue(rightsList.item(0), "TransferCount");
                        rightsInfo.hash = XmlUtils.getElementText(rightsList.item(0), "Hash");
                        rightsInfo.hash2 = XmlUtils.getElementText(rightsList.item(0), "Hash2");
                        rightsInfo.isConvertToAppleDevice = getIntValue(rightsList.item(0), "isConvertToAppleDevice");
                        rightsInfo.isCollaborativePlay = getIntValue(rightsList.item(0), "isCollaborativePlay");
                        rightsInfo.isPublicPerformance = getIntValue(rightsList.item(0), "isPublicPerformance");

                        String expirationDate = XmlUtils.getElementText(rightsList.item(0), "ExpirationDate");
                        if (expirationDate.length() > 0) {
                            SimpleDateFormat mobileFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            mobileFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            Date date = mobileFormat.parse(expirationDate);
                            rightsInfo.expirationDate = date;
                        }
                    }
                } catch (Throwable ex) {
                    // DrmInfo is optional
                }

                media.rights = rightsInfo;

                media.rights.transactionId = XmlUtils.getElementText(rightsNode, "TransactionID");
                media.rights.notifyUrl = XmlUtils.getElementText(rightsNode, "DownloadSuccessURL");
                media.rights.earlyReturnUrl = XmlUtils.getElementText(rightsNode, "EarlyReturnURL");
                media.rights.licenseAcquisitionUrl = XmlUtils.getElementText(rightsNode, "AcquisitionUrl");

                // Non-streaming items without an acquisition URL keep an empty-string license and
                // skip every check below.
                if (media.rights.licenseAcquisitionUrl.length() > 0) {
                    RightsNugget mRights = media.rights;
                    String uuidData = clientID.toString();

                    // State 1 is what setMediaTypeFromContentType assigns to the MP3 audiobook and
                    // MP3 music types; any other state that has an acquisition URL is refused.
                    if (media.state != 1) {
                        throw new LicenseException(context.getResources().getString(R.string.error_license_mp3ContentType));
                    }

                    if (!media.rights.licenseAcquisitionUrl.equals("")) {
                        if (media.rights.hash.equals("")) {
                            throw new LicenseException(context.getResources().getString(R.string.error_license_missingDRM));
                        }

                        // Recomputes the signature from the reversed lower-case identifier hash,
                        // the rights fields and the state, and compares it with the Hash read from
                        // DrmInfo; compareTo returning non-zero means the strings differ.
                        String hashValue = StorageCrypto.hashLowerReversed(media.identifier);
                        String hash = StorageCrypto.buildNuggetSignature(hashValue, media.rights, media.state);
                        if (hash.compareTo(media.rights.hash) != 0) {
                            throw new LicenseException(context.getResources().getString(R.string.error_license_invalidDRM));
                        }

                        String appVersion = StorageCrypto.getAppVersionName(context);

                        InputStream in = null;
                        String userAgent = StorageUtils.getUserAgent(null);
                        String hashedPhrase = StorageCrypto.scrambleKeyPhrase(userAgent);

                        String androidReleaseVersion = StorageCrypto.platformVersion;
                        // Pipe-joined client id, app version, platform version and scrambled user
                        // agent, passed through sha1HexToBase64 to form the Hash query parameter.
                        // The same values also appear in clear in the query string.
                        String hashval = uuidData + "|" + appVersion + "|" + androidReleaseVersion + "|" + hashedPhrase;
                        hashval = StorageCrypto.sha1HexToBase64(hashval);
                        String licenseUrl = media.rights.licenseAcquisitionUrl + "?MediaID=" + media.identifier + "&ClientID=" + uuidData + "&OMC=" + appVersion + "&OS=" + androidReleaseVersion + "&Hash=" + hashval;
                        URL url = new URL(licenseUrl);
                        try {
                            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                            // Allows 10 seconds to connect; the same user agent is both hashed
                            // above and sent here.
                            urlConnection.setConnectTimeout(10000);
                            urlConnection.setRequestProperty("User-Agent", userAgent);

                            int responseCode = urlConnection.getResponseCode();
                            // Integer division keeps only the status class, so 204 passes (204/100
                            // = 2) while 302 or 404 fails (3 and 4).
                            if (responseCode / 100 != 2) {
                                InputStream errorStream = null;
                                try {
                                    errorStream = urlConnection.getErrorStream();
                                    if (errorStream != null) {
                                        StringBuilder requestErrorBuilder = new StringBuilder();
                                        byte[] buffer = new byte[1024];
                                        int bytesRead;
                                        // Collects the error body, if the server sent one, to use
                                        // as the exception text.
                                        while ((bytesRead = errorStream.read(buffer)) != -1) {
                                            requestErrorBuilder.append(new String(buffer, 0, bytesRead));
                                        }
                                        license = requestErrorBuilder.toString();
                                        // An XML error body carrying both tags is shortened to
                                        // "message (code)"; any other body is used as is. Read
                                        // errors are swallowed so the LicenseException below is
                                        // still thrown, possibly with an empty body.
                                        if (license.contains("<ErrorCode>") && license.contains("<ErrorMessage>")) {
                                            String errorCode = XmlUtils.extractTag(license, "ErrorCode");
                                            String description = XmlUtils.extractTag(license, "ErrorMessage");
                                            license = description + " (" + errorCode + ")";
                                        }
                                    }
                                } catch (Exception localException) {
                                    // Ignore Exception
                                } finally {
                                    StreamUtils.closeQuietly(errorStream);
                                }
                                // The message starts with the HTTP status, for example "403. "
                                // followed by the body text.
                                throw new LicenseException(responseCode + ". " + license);
                            }

                            // Try to fetch the response.
                            in = urlConnection.getInputStream();

                            if (in != null) {
                                StringBuffer sbResult = new StringBuffer();
                                byte[] buffer = new byte[256];
                                int bytesRead;
                                while (-1 != (bytesRead = in.read(buffer))) {
                                    sbResult.append(new String(buffer, 0, bytesRead));
                                }
                                license = sbResult.toString();
                            }

                            // Only a response that StorageCrypto.isLicenseValid accepts is kept;
                            // pingContentUrl is then called with the rights, and otherwise the raw
                            // response is appended to the error.
                            if (StorageCrypto.isLicenseValid(context, license)) {
                                StorageCrypto.pingContentUrl(media.rights);
                            } else {
                                throw new LicenseException(context.getString(R.string.error_license_invalid_response) + ": " + license);
                            }
                        } catch (UnknownHostException e) {
                            throw e;
                        } catch (Exception ex) {
                            throw ex;
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                    // mRights is the same object as media.rights, so this writes the fetched text
                    // into media.rights.license.
                    mRights.license = license;

                    // An empty response body that passed validation still fails here as a missing
                    // license.
                    if (media.rights.license.length() == 0) {
                        String str = context.getString(R.string.error_license_missing);
                        throw new LicenseException(str);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as IOException from the connection escape even though
            // only LicenseException and UnknownHostException are declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets media.source from the first Source element, or to an empty SourceNugget when there is
     * none. Ids that StreamUtils.parseSource recognises are used as parsed; in-app ids and
     * unrecognised ones are built from the element's own Name, WebsiteUrl and BannerUrl children.
     * Any exception leaves media.source untouched.
     */
    public static void readSourceInfo(Document doc, Media media) {
        try {
            SourceNugget sourceInfo = new SourceNugget();

            NodeList sourceList = doc.getElementsByTagName("Source");
            if (sourceList.getLength() > 0) {
                String id = XmlUtils.getAttributeValue(sourceList.item(0), "id");

                // Lower-casing with Locale.US makes the prefix test ignore case the same way on
                // every device locale.
                boolean nonOverDriveInApp = id.toLowerCase(Locale.US).startsWith("omcinapp-");
                if (!nonOverDriveInApp) {
                    sourceInfo = StreamUtils.parseSource(id);
                }

                // Source was not recognized. Try to retrieve it from the response.
                if (nonOverDriveInApp || sourceInfo.nameId == null || sourceInfo.nameId.equalsIgnoreCase("OverDrive")) {
                    sourceInfo = new SourceNugget();
                    sourceInfo.nameId = id;
                    sourceInfo.inApp = nonOverDriveInApp;
                    sourceInfo.direct = Boolean.TRUE;

                    sourceInfo.name = XmlUtils.getElementText(sourceList.item(0), "Name");
                    sourceInfo.websiteUrl = XmlUtils.getElementText(sourceList.item(0), "WebsiteUrl");
                    sourceInfo.bannerUrl = XmlUtils.getElementText(sourceList.item(0), "BannerUrl");
                }
            }

            media.source = sourceInfo;
        } catch (Exception e) {
            // Ignore unsupported Source info
        }
    }

    /**
     * Returns the text between the first "<tag" followed by a space or ">" and the last closing
     * tag, or "" when there is no match. The pattern is greedy, so "<A>x</A><A>y</A>" gives
     * "x</A><A>y"; parseMetadataXml relies on this to get every Creator at once. When the tag has
     * attributes the result starts after the space and still includes them.
     */
    public static String extractXmlTag(String xml, String tagName) {
        String tagText = "";
        Pattern tagPattern = Pattern.compile("(?<=<" + tagName + "[ >])[\\s\\S]*(?=</" + tagName + ">)");

        Matcher match = tagPattern.matcher(xml);
        if (match.find()) {
            tagText = match.group();
        }
        return tagText;
    }

    /**
     * True from a font scale of 1.3 upward, the value included.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    /**
     * Accepts a uid only if AppOps confirms it owns the Play services package and that package's
     * certificate passes SignatureVerifier. A match with false is enough; a match only with true
     * is accepted just when SignatureUtils.isReleaseSigned agrees for the verifier's context, and
     * is otherwise logged and rejected. A missing package returns false.
     */
    public static boolean isGmsPackageTrusted(Context context, int uid) {
        if (!checkAppOp(uid, context, "com.google.android.gms")) {
            return false;
        } else {
            PackageManager pm = context.getPackageManager();

            PackageInfo pi;
            try {
                pi = pm.getPackageInfo("com.google.android.gms", 64);
            } catch (PackageManager.NameNotFoundException e) {
                if (Log.isLoggable("UidVerifier", 3)) {
                    Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
                }

                return false;
            }

            SignatureVerifier verifier = SignatureVerifier.getInstance(context);
            if (pi != null) {
                if (SignatureVerifier.matchesCertificate(pi, false)) {
                    return true;
                }

                if (SignatureVerifier.matchesCertificate(pi, true)) {
                    if (SignatureUtils.isReleaseSigned((Context) verifier.context)) {
                        return true;
                    }

                    Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
                }
            }

            return false;
        }
    }

    /**
     * Cached per application context; synchronized so the value and the context it belongs to are
     * always written as a pair. From Android O the PackageManager answers; earlier versions look
     * for the instant-apps runtime class on the caller's class loader, and finding it counts as
     * true.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (cachedContext != null && cachedInstantApp != null &&
                cachedContext == applicationContext) {
            return cachedInstantApp.booleanValue();
        } else {
            // Cleared before recomputing, so a failure in the lookup below does not leave a stale
            // answer in place.
            cachedInstantApp = null;
            if (ActivationStore.isAtLeastO()) {
                cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    cachedInstantApp = Boolean.FALSE;
                }
            }

            cachedContext = applicationContext;
            return cachedInstantApp.booleanValue();
        }
    }

    /**
     * True for state indices 0 and 1 from StringUtils.toStateIndex; loadMediaFromXml refuses to
     * import anything else.
     */
    public static Boolean isMp3Type(Media media) {
        int state = StringUtils.toStateIndex(media.state);
        if (state == 0 || state == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads an embedded XML string with regular expressions instead of a DOM. The content type is
     * applied first so kind and state are set even if the rest fails. Text fields go through
     * CryptoUtils.cleanText; the two URL fields are stored raw.
     */
    public static void parseMetadataXml(Media media, String xml) {
        String ContentType = extractXmlTag(xml, "ContentType");
        setMediaTypeFromContentType(media, ContentType);
        media.title = CryptoUtils.cleanText(extractXmlTag(xml, "Title")).toString();
        media.author = CryptoUtils.cleanText(extractXmlTag(xml, "SubTitle")).toString();
        media.publisher = CryptoUtils.cleanText(extractXmlTag(xml, "Series")).toString();
        media.narrator = CryptoUtils.cleanText(extractXmlTag(xml, "SortTitle")).toString();
        media.subtitle = CryptoUtils.cleanText(extractXmlTag(xml, "Publisher")).toString();
        media.thumbnailUrl = extractXmlTag(xml, "ThumbnailUrl");
        media.checksum = extractXmlTag(xml, "CoverUrl");
        media.description = CryptoUtils.cleanText(extractXmlTag(xml, "Description")).toString();

        String creators = extractXmlTag(xml, "Creators");

        ArrayList<CreatorNugget> creatorsList = new ArrayList<>();
        try {
            // Splitting on the closing tag leaves one chunk per creator, for example <Creator
            // role="R" file-as="F">N, which gives role R, fileAs F and name N. A chunk with no
            // role attribute, such as trailing whitespace, adds nothing.
            String[] creatorStrings = creators.split("</Creator>");

            for (String value : creatorStrings) {
                value = value.trim();

                // Needs a space before role= and stops at the next quote, so the value may not
                // contain a quote.
                Pattern rolePattern = Pattern.compile("(?<= role=\").+?(?=\".*)");
                Matcher roleMatch = rolePattern.matcher(value);

                if (roleMatch.find()) {
                    CreatorNugget c = new CreatorNugget();
                    c.role = CryptoUtils.cleanText(roleMatch.group()).toString();

                    // Check for file as info
                    Pattern fileAsPattern = Pattern.compile("(?<= file-as=\").+?(?=\".*)");
                    Matcher match = fileAsPattern.matcher(value);

                    if (match.find()) {
                        c.fileAs = CryptoUtils.cleanText(match.group()).toString();
                    }

                    // Takes everything after the first ">" in the chunk up to a line break; the
                    // chunk has already lost its closing tag through the split.
                    Pattern namePattern = Pattern.compile("(?<=>).*");
                    match = namePattern.matcher(value);
                    if (match.find()) {
                        c.name = CryptoUtils.cleanText(match.group()).toString();
                    }

                    creatorsList.add(c);
                }
            }
        } catch (Exception ex) {
            // Malformed string for the creators field
        }

        media.creators = creatorsList;
    }

    /**
     * Maps exact, case-sensitive content-type strings to a kind and a numeric state; the two MP3
     * spellings share one mapping. Anything unmatched becomes UnsupportedType with state 7, which
     * loadMediaFromXml reports with the generic unsupported-format message.
     */
    public static void setMediaTypeFromContentType(Media media, String ContentType) {
        if (ContentType.equals("MP3 Audio Book") || ContentType.equals("MP3 Audiobook")) {
            media.kind = MediaType.Audiobook;
            media.state = 1;
        } else if (ContentType.equals("StreamingVideo")) {
            media.kind = MediaType.VideoStreaming;
            media.state = 2;
        } else if (ContentType.equals("MP3 Music")) {
            media.kind = MediaType.Music;
            media.state = 1;
        } else if (ContentType.equals("Audio Book")) {
            media.kind = MediaType.Audiobook;
            media.state = 3;
        } else if (ContentType.equals("Music")) {
            media.kind = MediaType.Music;
            media.state = 3;
        } else if (ContentType.equals("Mobile Video")) {
            media.kind = MediaType.VideoMobile;
            media.state = 4;
        } else if (ContentType.equals("Video")) {
            media.kind = MediaType.VideoStandard;
            media.state = 4;
        } else {
            // Set a default unsupported format
            media.kind = MediaType.UnsupportedType;
            media.state = 7;
        }
    }

    // Parses "mm:ss" or "hh:mm:ss" into seconds; falls back to one hour on malformed input
    public static Integer parseDuration(String duration) {
        Integer seconds = 0;
        try {
            // For example "05:30" gives 330 and "1:02:03" gives 3723. A single part or four or
            // more parts give 0, while a non-numeric or null input falls into the catch and gives
            // 3600.
            String[] parts = duration.split(":");
            if (parts.length == 2) {
                seconds = Integer.valueOf(parts[0]).intValue() * 60 + Integer.valueOf(parts[1]).intValue();
            } else if (parts.length == 3) {
                int hours = Integer.valueOf(parts[0]).intValue() * 3600;
                seconds = Integer.valueOf(parts[1]).intValue() * 60 + hours + Integer.valueOf(parts[2]).intValue();
            }
        } catch (Throwable e) {
            seconds = 3600;
        }
        return seconds;
    }

    /**
     * An empty string deletes the record instead of writing an empty attribute. The file holds one
     * locales element whose application_locales attribute carries the string. A failure to open or
     * write is logged and never thrown; a null argument fails at equals.
     */
    public static void persistAppLocales(Context context, String locales) {
        synchronized (localesLock) {
            if (locales.equals("")) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                return;
            }

            FileOutputStream stream;
            try {
                stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                        0);
            } catch (FileNotFoundException e) {
                Log.w("AppLocalesStorageHelper",
                        "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                return;
            }

            XmlSerializer serializer = Xml.newSerializer();
            try {
                // A null encoding argument with startDocument("UTF-8") lets the serializer write a
                // UTF-8 declaration with standalone set.
                serializer.setOutput(stream, null);
                serializer.startDocument("UTF-8", Boolean.TRUE);
                serializer.startTag(null, "locales");
                serializer.attribute(null, "application_locales", locales);
                serializer.endTag(null, "locales");
                serializer.endDocument();
            } catch (Exception e) {
                Log.w("AppLocalesStorageHelper",
                        "Storing App Locales : Failed to persist app-locales in storage ", e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns the application_locales attribute of the first locales element, or "" when the file
     * is missing or unreadable. The loop stops at the end of the document or at an end tag back at
     * the starting depth. An empty result deletes the file, so the next call takes the
     * file-not-found path.
     */
    public static String readAppLocales(Context context) {
        String locales;
        synchronized (localesLock) {
            locales = "";
            FileInputStream stream;
            try {
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return "";
            }

            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
                int depth = parser.getDepth();
                int type;
                while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                        && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                    // Skips end tags and text so getName is only called on start tags, where it
                    // returns the element name.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                        continue;
                    }
                    if (parser.getName().equals("locales")) {
                        locales = parser.getAttributeValue(null, "application_locales");
                        break;
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.w("AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return locales;
    }

    /**
     * The three tint helpers only forward to DrawableUtils.
     */
    public static void tintDrawable(Drawable drawable, int tint) {
        DrawableUtils.applyTint(drawable, tint);
    }

    public static void tintDrawableList(Drawable drawable, ColorStateList tint) {
        DrawableUtils.applyTintList(drawable, tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        DrawableUtils.applyTintMode(drawable, tintMode);
    }

    /**
     * Reads chunk headers one after another until the wanted id appears and returns that header;
     * unknown chunks are logged and skipped whole.
     */
    public static BoxHeader findWavChunk(int chunkId, MediaInput input, ScratchBuffer scratch)
            throws IOException {
        BoxHeader chunkHeader = BoxHeader.read(input, scratch);
        while (chunkHeader.type != chunkId) {
            StringUtils.logValueWarning(chunkHeader.type, "Ignoring unknown WAV chunk: ", "WavHeaderReader");

            // Skip the 8-byte chunk header and the chunk body
            long bytesToSkip = chunkHeader.size + 8L;
            // skipFully takes an int, so larger skips are rejected as malformed instead of being
            // truncated by the cast.
            if (bytesToSkip > Integer.MAX_VALUE) {
                throw MalformedDataException.malformed(
                        "Chunk is too large (~2GB+) to skip; id: " + chunkHeader.type);
            }

            input.skipFully((int) bytesToSkip);
            chunkHeader = BoxHeader.read(input, scratch);
        }
        return chunkHeader;
    }

    /**
     * Multiply, rotate left by 15, multiply. The products are computed in long and cast back to
     * int, which keeps the low 32 bits exactly as int overflow would.
     */
    public static int mixHash(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    /**
     * AppOpsManager.checkPackage throws SecurityException when the uid does not own the package,
     * and that maps to false. A missing service throws NullPointerException, which is not caught.
     */
    public static boolean checkAppOp(int uid, Context context, String packageName) {
        ContextHolder holder = ContextWrappers.of(context);
        boolean verified = false;
        try {
            AppOpsManager appOps = (AppOpsManager) holder.context.getSystemService("appops");
            if (appOps == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOps.checkPackage(uid, packageName);
            verified = true;
        } catch (SecurityException e) {
        }
        return verified;
    }

    /**
     * Null becomes UNDEFINED. getKind() minus one chooses string, number, boolean or a tagged list
     * for cases 1 to 4; any other kind throws. A kind whose payload is of the wrong type yields an
     * empty string or a null-valued number or boolean instead of failing.
     */
    public static JsonValue convertValue(ValueEntity value) {
        if (value == null) {
            return JsonValue.UNDEFINED;
        }

        switch (value.getKind() - 1) {
            case 1:
                if (value.isString()) {
                    return new JsonString(value.getString());
                }
                return JsonValue.EMPTY_STRING;

            case 2:
                if (value.isNumber()) {
                    return new JsonNumber(value.getNumber());
                }
                return new JsonNumber(null);

            case 3:
                if (value.isBoolean()) {
                    return new BooleanValue(value.getBoolean());
                }
                return new BooleanValue(null);

            case 4:
                // List items are converted recursively, keeping their order, and wrapped with the
                // entity's name.
                List items = value.getItems();
                ArrayList arrayList = new ArrayList<>();
                for (ValueEntity item : (List<ValueEntity>) items) {
                    arrayList.add(convertValue(item));
                }
                String name = value.getName();
                return new JsonTagged(name, arrayList);

            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }

    /**
     * Accepts either an object with name, params and instructions, or an array shaped [x, name,
     * [y, param...], instruction...]. In the array form the first entry and the first entry of the
     * parameter array are skipped. For example ["x","f",["y","a","b"],["i1"],[]] gives name f,
     * parameters a and b, and one instruction, since empty instruction arrays are dropped below.
     */
    public static RuntimeFunction parseRuntimeFunction(Object json) throws JSONException {
        String name;
        JSONArray params;
        JSONArray instructions;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            name = object.getString("name");
            params = object.getJSONArray("params");
            instructions = object.getJSONArray("instructions");
        } else {
            if (!(json instanceof JSONArray)) {
                throw new IllegalArgumentException("invalid JSON in runtime section");
            }
            JSONArray array = (JSONArray) json;
            // Checks.checkArgument guards the index reads of positions 1 and 2.
            Checks.checkArgument(array.length() >= 3);
            name = array.getString(1);
            JSONArray paramArray = array.getJSONArray(2);
            params = new JSONArray();
            for (int i = 1; i < paramArray.length(); i++) {
                Checks.checkArgument(paramArray.get(i) instanceof String);
                params.put(paramArray.get(i));
            }
            instructions = new JSONArray();
            for (int i = 3; i < array.length(); i++) {
                instructions.put(array.get(i));
            }
        }

        ArrayList paramNames = new ArrayList<>();
        for (int i = 0; i < params.length(); i++) {
            paramNames.add(params.getString(i));
        }

        ArrayList instructionList = new ArrayList<>();
        for (int i = 0; i < instructions.length(); i++) {
            JSONArray instruction = instructions.getJSONArray(i);
            if (instruction.length() != 0) {
                instructionList.add(parseInstruction(instruction));
            }
        }
        return new RuntimeFunction(name, paramNames, instructionList);
    }

    /**
     * Maps plain Java values to JsonValue types: Long and Integer both become doubles, Maps become
     * objects and Lists become arrays, recursively. Any other type, such as Float, throws
     * IllegalArgumentException.
     */
    public static JsonValue toValue(Object value) {
        if (value == null) {
            return JsonValue.NULL;
        }
        if (value instanceof String) {
            return new JsonString((String) value);
        }
        if (value instanceof Double) {
            return new JsonNumber((Double) value);
        }
        if (value instanceof Long) {
            return new JsonNumber(((Long) value).doubleValue());
        }
        if (value instanceof Integer) {
            return new JsonNumber(((Integer) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new BooleanValue((Boolean) value);
        }
        if (value instanceof Map) {
            JsonObjectValue object = new JsonObjectValue();
            Map map = (Map) value;
            for (Object key : map.keySet()) {
                // The value is converted before the key is checked, so a null key still has its
                // value converted but is then dropped.
                JsonValue entry = toValue(map.get(key));
                if (key != null) {
                    if (!(key instanceof String)) {
                        // Non-string keys are stored under their toString text, so keys 1 and "1"
                        // end up in the same slot.
                        key = key.toString();
                    }
                    object.put((String) key, entry);
                }
            }
            return object;
        }
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("Invalid value type");
        }
        JsonArrayValue array = new JsonArrayValue();
        for (Object item : (List) value) {
            JsonValue element = toValue(item);
            // Appending at index length() keeps list order.
            array.set(array.length(), element);
        }
        return array;
    }

    /**
     * Each property is an array whose first string is if, unless, add or block; the remaining ints
     * are indexes into predicates (for if and unless) or tags (for add and block). For example
     * ["if",0,2] adds predicates 0 and 2 as positive conditions. An unknown keyword is logged and
     * thrown as RuleParseException, and an out-of-range index fails in ArrayList.get.
     */
    public static Rule parseRule(JSONArray rule, ArrayList tags, ArrayList predicates)
            throws JSONException, RuleParseException {
        ArrayList positivePredicates = new ArrayList<>();
        ArrayList negativePredicates = new ArrayList<>();
        ArrayList addTags = new ArrayList<>();
        ArrayList blockTags = new ArrayList<>();
        for (int i = 0; i < rule.length(); i++) {
            JSONArray property = rule.getJSONArray(i);
            if (property.getString(0).equals("if")) {
                for (int j = 1; j < property.length(); j++) {
                    positivePredicates.add((FunctionCall) predicates.get(property.getInt(j)));
                }
            } else if (property.getString(0).equals("unless")) {
                for (int j = 1; j < property.length(); j++) {
                    negativePredicates.add((FunctionCall) predicates.get(property.getInt(j)));
                }
            } else if (property.getString(0).equals("add")) {
                for (int j = 1; j < property.length(); j++) {
                    addTags.add((FunctionCall) tags.get(property.getInt(j)));
                }
            } else {
                if (!property.getString(0).equals("block")) {
                    String message = "Unknown Rule property: ".concat(String.valueOf(property.getString(0)));
                    CryptoUtils.logError(message);
                    throw new RuleParseException(message);
                }
                for (int j = 1; j < property.length(); j++) {
                    blockTags.add((FunctionCall) tags.get(property.getInt(j)));
                }
            }
        }
        return new Rule(positivePredicates, negativePredicates, addTags, blockTags);
    }

    /**
     * Recursively builds a ValueBuilder whose first argument is a type code: 1 string, 2 list, 3
     * map, 4 macro, 6 integer, 7 template, 8 boolean. "escape" parses its second element and
     * appends the following ints to that builder's escapes.
     */
    public static ValueBuilder parseValue(Object json, ArrayList macros) throws JSONException, RuleParseException {
        ValueBuilder builder;
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            String type = array.getString(0);
            if (type.equals("escape")) {
                builder = parseValue(array.get(1), macros);
                for (int i = 2; i < array.length(); i++) {
                    int escape = array.getInt(i);
                    ((ArrayList) builder.escapes).add(Integer.valueOf(escape));
                }
            } else if (type.equals("list")) {
                ArrayList items = new ArrayList<>();
                for (int i = 1; i < array.length(); i++) {
                    items.add(parseValue(array.get(i), macros).build());
                }
                builder = new ValueBuilder(2, items);
            } else if (type.equals("map")) {
                HashMap map = new HashMap<>();
                // Map entries come in key/value pairs after the tag, so ["map","k","v"] yields one
                // entry; an odd count makes array.get(i + 1) run past the end.
                for (int i = 1; i < array.length(); i += 2) {
                    map.put(parseValue(array.get(i), macros).build(), parseValue(array.get(i + 1), macros).build());
                }
                builder = new ValueBuilder(3, map);
            } else if (type.equals("macro")) {
                // Refers to an earlier macro by index instead of copying it.
                builder = new ValueBuilder(4, macros.get(array.getInt(1)));
            } else {
                if (!type.equals("template")) {
                    String message = "Invalid value type: ".concat(String.valueOf(json));
                    CryptoUtils.logError(message);
                    throw new RuleParseException(message);
                }
                ArrayList items = new ArrayList<>();
                for (int i = 1; i < array.length(); i++) {
                    items.add(parseValue(array.get(i), macros).build());
                }
                builder = new ValueBuilder(7, items);
            }
        } else if (json instanceof Boolean) {
            builder = new ValueBuilder(8, json);
        } else if (json instanceof Integer) {
            builder = new ValueBuilder(6, json);
        } else {
            if (!(json instanceof String)) {
                String message = "Invalid value type: ".concat(String.valueOf(json));
                CryptoUtils.logError(message);
                throw new RuleParseException(message);
            }
            builder = new ValueBuilder(1, json);
        }
        return builder;
    }

    /**
     * Each object becomes a FunctionCall whose properties are its parsed values, except
     * push_after_evaluate, which is held apart and passed separately.
     */
    public static ArrayList parseFunctionCalls(JSONArray array, ArrayList macros) throws JSONException, RuleParseException {
        ArrayList calls = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap properties = new HashMap<>();
            Iterator<String> keys = object.keys();
            ValueNode pushAfterEvaluate = null;
            while (keys.hasNext()) {
                String key = keys.next();
                ValueNode value = parseValue(object.get(key), macros).build();
                if ("push_after_evaluate".equals(key)) {
                    pushAfterEvaluate = value;
                    continue;
                }
                properties.put(key, value);
            }
            calls.add(new FunctionCall(properties, pushAfterEvaluate));
        }
        return calls;
    }

    /**
     * The first element is the instruction name; the rest are arguments. Non-empty nested arrays
     * become nested instructions, empty ones are dropped, JSON null becomes NullArgument.INSTANCE,
     * and other values go through toValue, which rejects types it does not list.
     */
    public static Instruction parseInstruction(JSONArray array) throws JSONException {
        Checks.checkArgument(array.length() > 0);
        String name = array.getString(0);
        ArrayList args = new ArrayList<>();
        for (int i = 1; i < array.length(); i++) {
            Object item = array.get(i);
            if (item instanceof JSONArray) {
                JSONArray nested = (JSONArray) item;
                if (nested.length() != 0) {
                    args.add(parseInstruction(nested));
                }
            } else if (item == JSONObject.NULL) {
                args.add(NullArgument.INSTANCE);
            } else {
                args.add(toValue(item));
            }
        }
        return new Instruction(name, args);
    }

    /**
     * For example (3, "p") gives "p3"; zero or a negative index is logged through Checks and gives
     * "".
     */
    public static String indexedName(int index, String prefix) {
        if (index <= 0) {
            Checks.logMessage(prefix, "index out of range for prefix");
            return "";
        }
        return prefix + index;
    }

    /**
     * Prefers the first CDATA child, an embedded XML string, and parses it with parseMetadataXml.
     * Otherwise reads the child elements directly through XmlUtils, a path that leaves narrator
     * unset for the caller to fill. Any exception stops parsing and keeps whatever fields were
     * already set.
     */
    public static void parseMediaNode(Node media, Media mediaInfo) {
        try {
            NodeList children = media.getChildNodes();
            String ContentType = "";

            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeType() == Node.CDATA_SECTION_NODE) {
                    ContentType = ((CharacterData) children.item(i)).getData();
                    break;
                }
            }

            if (ContentType.length() > 0) {
                parseMetadataXml(mediaInfo, ContentType);
            } else {
                ContentType = XmlUtils.getElementText(media, "ContentType");
                setMediaTypeFromContentType(mediaInfo, ContentType);
                mediaInfo.title = XmlUtils.getElementText(media, "Title");
                mediaInfo.author = XmlUtils.getElementText(media, "SubTitle");
                mediaInfo.publisher = XmlUtils.getElementText(media, "Series");
                mediaInfo.subtitle = XmlUtils.getElementText(media, "Publisher");
                mediaInfo.description = XmlUtils.getElementText(media, "Description");
                mediaInfo.thumbnailUrl = XmlUtils.getElementText(media, "ThumbnailUrl");
                mediaInfo.checksum = XmlUtils.getElementText(media, "CoverUrl");
                mediaInfo.creators = parseCreators(media);
            }
        } catch (Exception ex) {
            // Unable to parse media node info
        }
    }

    /**
     * For example ("a", "b") gives "Basic YTpi", the Base64 of "a:b" encoded as ISO-8859-1.
     */
    public static String basicCredentials(String username, String password) {
        try {
            return "Basic " + ByteBlock.of((username + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch is not reached.
            throw new AssertionError();
        }
    }

    /**
     * One worker thread with an unbounded queue, so tasks run one at a time in submission order;
     * with an unbounded queue DiscardPolicy only drops tasks offered after shutdown. The
     * unconfigurable wrapper stops callers from casting back to change the pool. Each call
     * registers its own shutdown hook, which runs ShutdownTask with the name, the service and a
     * seconds unit.
     */
    public static ExecutorService newSingleThreadExecutor(String name) {
        AtomicLong threadCount = new AtomicLong(1L);
        NamedThreadFactory threadFactory = new NamedThreadFactory(name, (int) threadCount.get());
        ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();
        ExecutorService service = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, policy));
        TimeUnit unit = TimeUnit.SECONDS;
        Runtime.getRuntime()
                .addShutdownHook(new Thread(new ShutdownTask(name, service, unit), "Crashlytics Shutdown Hook for ".concat(name)));
        return service;
    }

    /**
     * Does nothing when the context has no job. A null cause is replaced by a
     * JobCancelledException built from the job's own cancellation message.
     */
    public static final void cancelCoroutine(TaskContext context, CancellationException cause) {
        JobHandle job = (JobHandle) context.get(ContextKeys.JOB);
        if (job != null) {
            JobState state = (JobState) job;
            state.cancelWith(cause == null ? new JobCancelledException(state.cancellationMessage(), null, state) : cause);
        }
    }

    public static void require(String description, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(description);
        }
    }

    public static void requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks only the first header: its type must be one of the two RIFF-style ids, and the next
     * four bytes, the form type, must be the WAVE id.
     */
    public static boolean isWaveHeader(MediaInput input) throws IOException {
        ScratchBuffer scratch = new ScratchBuffer(8);
        int type = BoxHeader.read(input, scratch).type;

        // "RIFF" or "RF64"
        if (type != 1380533830 && type != 1380333108) {
            return false;
        }

        // Peeks into the same 8-byte scratch buffer and rewinds it so readInt decodes those four
        // bytes from position 0.
        input.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);
        int riffFormat = scratch.readInt();
        // "WAVE"
        if (riffFormat != 1463899717) {
            Checks.logWarning("WavHeaderReader", "Unsupported form type: " + riffFormat);
            return false;
        }
        return true;
    }

    public static void requireNonNull(Object ref, String message) {
        if (ref == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * A null contentUrl returns media unchanged. A local URI is copied into mediaPath; an http URL
     * goes through downloadEpubFile, and an empty result path returns media unchanged. With media
     * null, a new eBook record is built whose identifier is a hash of the package document.
     * Credentials select the DRM container and read media.rights.license, so they need a non-null
     * media. The record is saved once for its sequence and again after default rights are added;
     * the zip is closed in every case.
     */
    public static Media importEpubFile(Context cx, MediaDatabase db, String mediaPath, String contentUrl, Media media, KeyStoreManager credentials) throws ErrorDetailsException {
        try {
            Media mediaInfo = media;
            if (contentUrl != null) {
                DownloadResult results = new DownloadResult(0);

                if (contentUrl.contains(".pdf")) {
                    String identifier = media != null ? media.identifier : null;
                    AdeptUtils.throwUnsupportedFormat(cx);
                    throw null;
                }

                // Any URL starting with "http", https included, counts as remote; everything else
                // is opened through the content resolver.
                boolean isRemote = contentUrl.startsWith("http");
                File fName;
                String filePath;
                if (!isRemote) {
                    Uri epubUri = Uri.parse(contentUrl);
                    // fileNameOnly keeps only the last name component, so the copy always lands
                    // directly inside mediaPath.
                    fName = new File(mediaPath, fileNameOnly(epubUri.getLastPathSegment()));
                    InputStream inputStream = cx.getContentResolver().openInputStream(epubUri);
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(fName);

                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                        output.close();
                    } finally {
                        StreamUtils.closeQuietly(inputStream);
                        StreamUtils.closeOutputQuietly(output);
                    }
                    // For local files filePath stays the URI string; its text after the last "/"
                    // later becomes the part name.
                    filePath = contentUrl;
                } else {
                    results = downloadEpubFile(cx, mediaPath, contentUrl, null);
                    filePath = (String) results.filePath;
                    if (filePath == null || filePath.length() == 0) {
                        return media;
                    }

                    fName = new File(filePath);
                }

                EpubBook epub;
                if (credentials != null) {
                    String licenseData = media.rights.license;
                    epub = new DrmEpubContainer(cx, fName, credentials, licenseData);
                } else {
                    epub = new EpubBook(fName, cx);
                }

                try {
                epub.parseBook(cx, true);

                // Only a fresh import builds identity, state and note; an existing Media keeps its
                // own.
                if (media == null) {
                    mediaInfo = new Media();
                    mediaInfo.kind = MediaType.eBook;

                    String rightsInfo;
                    try {
                        // Check for rights.xml info
                        ZipEntry zEntry = epub.findZipEntry("rights.xml");
                        if (zEntry != null) {
                            byte[] data = epub.readEntryBytes(zEntry);
                            rightsInfo = new String(data);
                        } else {
                            rightsInfo = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        rightsInfo = "";
                    }

                    // Books carrying rights.xml can't be imported
                    if (rightsInfo.length() != 0) {
                        throw new Exception(cx.getResources().getString(R.string.error_adobe_import));
                    }

                    mediaInfo.state = 6;

                    String fingerprint;
                    try {
                        // The identifier is the hash of the package document text, so the same
                        // book imports under the same id; a read failure gives an empty id.
                        byte[] opf = epub.readPackageDocument();
                        String opfStr = new String(opf, "UTF-8");
                        fingerprint = StorageCrypto.sha1Utf16Hex(opfStr);
                        fingerprint = new String(fingerprint);
                    } catch (Exception e) {
                        fingerprint = "";
                    }

                    mediaInfo.identifier = fingerprint;
                    // Note text comes from the download result, so a local import gets whatever
                    // DownloadResult(0) holds.
                    mediaInfo.note = (String) results.noteText;
                }

                String title = (String) epub.hrefIndexUnused.get("title");
                if (title == null || title.length() == 0) {
                    title = fName.getName();
                    // Cuts the file name at its first dot, so "book.v2.epub" becomes "book".
                    title = title.substring(0, title.indexOf(".") > -1 ? title.indexOf(".") : title.length());
                }

                mediaInfo.title = title;
                mediaInfo.author = "";
                // The sort key from the title is later used as the base name of a newly created
                // folder.
                mediaInfo.narrator = MediaUtils.sortKey(title, "");

                mediaInfo.subtitle = (String) epub.hrefIndexUnused.get("publisher");
                if (mediaInfo.subtitle == null) {
                    mediaInfo.subtitle = "";
                }

                mediaInfo.description = (String) epub.hrefIndexUnused.get("description");

                CreatorNugget creator = new CreatorNugget();
                creator.name = (String) epub.hrefIndexUnused.get("creator");
                if (creator.name == null) {
                    creator.name = "";
                }
                creator.role = cx.getString(R.string.roleAuthor);
                creator.fileAs = creator.name;

                ArrayList creators = new ArrayList();
                creators.add(creator);
                mediaInfo.creators = creators;

                // A source already present is kept; otherwise one comes from the download's
                // sourceId or, failing that, from the book's URI or source metadata or the remote
                // URL.
                if (mediaInfo.source == null) {
                    SourceNugget source = new SourceNugget();

                    String sourceId = (String) results.sourceId;
                    if (sourceId != null) {
                        // Known source id
                        source = StreamUtils.parseSource(sourceId);
                    }
                    // A source id the app does not know gives an empty source: filled in as without an id.
                    if (source.nameId == null) {
                        // Check for Gutenberg eBook info
                        if (epub.hrefIndexUnused.containsKey("URI")) {
                            source.websiteUrl = (String) epub.hrefIndexUnused.get("URI");
                        } else if (epub.hrefIndexUnused.containsKey("source") && ((String) epub.hrefIndexUnused.get("source")).startsWith("http")) {
                            source.websiteUrl = (String) epub.hrefIndexUnused.get("source");
                        } else if (isRemote && !contentUrl.contains("contentreserve")) {
                            source.websiteUrl = contentUrl;
                        }

                        if (source.websiteUrl == null || source.websiteUrl.length() == 0) {
                            // Set to unknown source
                            source.websiteUrl = "";
                            source.name = cx.getString(R.string.sourceUnknown);
                            source.nameId = source.name;
                            source.direct = Boolean.FALSE;
                        } else {
                            source.direct = Boolean.FALSE;
                            try {
                                // Keep only the scheme and host of the url
                                if (source.websiteUrl.indexOf("/", source.websiteUrl.indexOf("//") + 2) > -1) {
                                    source.websiteUrl = source.websiteUrl.substring(0, source.websiteUrl.indexOf("/", source.websiteUrl.indexOf("//") + 2));
                                }

                                // Marked direct only when no credentials were given.
                                source.direct = credentials == null;
                            } catch (Exception ex) {
                            }

                            // Set generic source info
                            source.name = source.websiteUrl.replaceAll("http://", "").replace("https://", "").replace("www.", "");
                            source.nameId = source.name;
                        }

                        source.bannerUrl = "";
                    }

                    mediaInfo.source = source;
                }

                mediaInfo.createdAt = new Date();

                // Reuses the folder recorded for this identifier while it still exists on disk;
                // otherwise a new unique folder is made under mediaPath.
                mediaInfo.folder = db.getMediaPath(mediaInfo.identifier);
                if (mediaInfo.folder.length() == 0) {
                    mediaInfo.folder = StorageCrypto.createUniqueFolder(cx, mediaPath, mediaInfo.narrator);
                } else if (!new File(mediaInfo.folder).exists()) {
                    mediaInfo.folder = StorageCrypto.createUniqueFolder(cx, mediaPath, mediaInfo.narrator);
                }

                mediaInfo.partBaseUrl = "";

                ArrayList parts = new ArrayList();

                PartNugget part = new PartNugget();
                // Remote imports keep the original URL on the part; local ones store "".
                part.partFileName = (isRemote ? contentUrl : "");
                part.partUrl = filePath.substring(filePath.lastIndexOf("/") + 1);
                String targetPath = mediaInfo.folder + part.partUrl;

                // Moves the copied or downloaded file into the media folder; partHash records that
                // new path.
                fName.renameTo(new File(targetPath));

                part.partHash = targetPath;
                part.order = 1;
                part.partTitle = cx.getString(R.string.epub_label);

                parts.add(part);
                mediaInfo.parts = parts;

                // A null checksum field means no cover is known yet, so extractCover is asked to
                // fill it from the book.
                if (mediaInfo.checksum == null) {
                    mediaInfo.checksum = "";
                    mediaInfo.checksum = "";

                    epub.extractCover(mediaInfo);
                }

                // The first save assigns the sequence; the rights signature below is built before
                // the second save.
                mediaInfo.sequence = db.saveMedia(mediaInfo);

                // Defaults for books without rights: PC and portable playback allowed with count
                // -1, every other permission 0, and the expiry taken from the download's
                // loanExpirationDate text.
                if (mediaInfo.rights == null) {
                    RightsNugget rights = new RightsNugget();

                    rights.burnToCD = 0;
                    rights.burnToCDCount = 0;
                    rights.expirationDate = IsoDateUtils.parseDate((String) results.expirationDate);
                    rights.isCollaborativePlay = 0;
                    rights.isConvertToAppleDevice = 0;
                    rights.isPublicPerformance = 0;

                    rights.license = "";
                    rights.licenseAcquisitionUrl = "";

                    rights.playOnPC = 1;
                    rights.playOnPCCount = -1;
                    rights.playOnPM = 1;
                    rights.transferCount = 0;
                    rights.transferToSDMI = 0;
                    rights.transferToNonSDMI = 0;

                    rights.earlyReturnUrl = (String) results.earlyReturn;
                    // Signed the same way applyRights verifies DrmInfo, from the reversed
                    // identifier hash, these rights and the state.
                    rights.hash = StorageCrypto.buildNuggetSignature(StorageCrypto.hashLowerReversed(mediaInfo.identifier), rights, mediaInfo.state);

                    rights.hash2 = "";

                    rights.transactionId = (String) results.transactionId;

                    mediaInfo.rights = rights;

                    db.saveMedia(mediaInfo);
                }

                } finally {
                    epub.closeZipFile();
                }
            }

            return mediaInfo;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads an acquisition XML document from an http URL or a content URI and builds, checks and
     * saves one Media. UnsupportedFormatException, LicenseException, UnknownHostException and
     * ErrorDetailsException pass through unchanged; other failures become MediaException. After
     * parsing it picks the storage folder, derives every part's local path and downloads
     * thumbnail, cover and source banner before the final save.
     */
    public static Media loadMediaFromXml(Context context, String url, UUID clientID,
                                         MediaDatabase db, String mediaPath, String notePrefix) {
        try {
            Document doc;
            InputStream inStream = null;

            try {
                if (url.startsWith("http")) {
                    URL loadUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) loadUrl.openConnection();
                    connection.setRequestProperty("User-agent", null);
                    connection.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));
                    connection.connect();
                    // A non-empty error text from AppUtils.readErrorResponse aborts the load; the
                    // outer catch turns it into a MediaException.
                    String error = AppUtils.readErrorResponse(connection);
                    if (error.length() > 0) {
                        throw new Exception(error);
                    }
                    inStream = connection.getInputStream();
                } else {
                    inStream = context.getContentResolver().openInputStream(Uri.parse(url));
                }

                doc = XmlUtils.parseXml(inStream, false, false, false);
            } catch (ErrorDetailsException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new MediaException(ex.getMessage());
            } finally {
                StreamUtils.closeQuietly(inStream);
            }

            Media media = new Media();

            try {
                // Parse selected elements to get Acquisition data
                NodeList omcList = doc.getElementsByTagName("OverDriveMedia");
                if (omcList.getLength() > 0) {
                    Node omcMedia = omcList.item(0);
                    if (omcMedia.getNodeType() == Node.ELEMENT_NODE) {
                        // The root element's id attribute becomes the identifier that later rights
                        // checks and folder lookups rely on.
                        media.identifier = XmlUtils.getAttributeValue(omcMedia, "id");

                        String acquiredDate = XmlUtils.getElementText(omcMedia, "AcquiredDate");
                        // Some requests have no acquired date. Set the date to whatever is the current one.
                        media.createdAt = acquiredDate.length() > 0 ? IsoDateUtils.parseDate(acquiredDate) : new Date();

                        MediaImportHelper.parseMediaNode(omcMedia, media);

                        // Only the two MP3 state indices are importable; state 7 gets the generic
                        // message, other types a message naming their state and kind.
                        if (!isMp3Type(media)) {
                            String unsupported = media.state == 7 ?
                                    context.getString(R.string.generic_unsupported_format) : String.format(context.getResources().getString(R.string.error_unsupported_media),
                                    StringUtils.toStateName(media.state), media.kind.name());
                            StringUtils.toStateName(media.state);
                            media.kind.name();
                            throw new UnsupportedFormatException(unsupported);
                        } else {
                            // Fills narrator from title and author when the metadata gave none; it
                            // then names the cover and thumbnail files.
                            if (media.narrator == null || media.narrator.length() == 0) {
                                media.narrator = MediaUtils.sortKey(media.title,
                                        media.author);
                            }

                            // For example a sort key "abc" gives a cover file "abc.jpg" and a
                            // thumbnail file "abc_thumb.jpg" in the media folder.
                            media.fileName = StorageCrypto.sanitizeFileName(media.narrator) + ".jpg";
                            media.series = StorageCrypto.sanitizeFileName(media.narrator) + "_thumb.jpg";

                            media.note = MediaUtils.buildBookKey(media.state, media.identifier);
                            media.extra = XmlUtils.getElementText(omcMedia, "TransactionID");

                            // Parts need kind and title from parseMediaNode, and applyRights needs
                            // the identifier and state, so this order cannot change.
                            MediaImportHelper.parseParts(doc, media);

                            MediaImportHelper.readSourceInfo(doc, media);
                            MediaImportHelper.applyRights(context, omcMedia, doc, media, clientID);
                        }
                    }
                }
            } catch (UnsupportedFormatException ex) {
                throw ex;
            } catch (LicenseException ex) {
                throw ex;
            } catch (UnknownHostException ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new MediaException(ex.getMessage());
            }

            media.folder = db.getMediaPath(media.identifier);

            // An item previously deleted has its old folder removed and the path cleared, so a
            // fresh folder is created below.
            if (db.isMediaDeleted(media.identifier)) {
                File folder = new File(media.folder);
                if (folder.exists()) {
                    BaseUtils.deleteFile(folder);
                    media.folder = "";
                }
            }

            if (media.folder.length() != 0) {
                File nf = new File(media.folder);
                if (!nf.exists()) {
                    media.folder = StorageCrypto.createUniqueFolder(context, mediaPath, media.narrator);
                }
            } else {
                media.folder = StorageCrypto.createUniqueFolder(context, mediaPath, media.narrator);
            }

            Iterator partIterator = media.parts.iterator();

            while (partIterator.hasNext()) {
                PartNugget part = (PartNugget) partIterator.next();
                // Each part's local path is the media folder joined with its part file name.
                part.partHash = media.folder + part.partUrl;
            }

            MediaUtils.downloadFile(media.thumbnailUrl, media.folder + media.series, false);
            // The cover URL is held in media.checksum; when it is empty the thumbnail URL is
            // downloaded again as the cover.
            MediaUtils.downloadFile(media.checksum.length() > 0 ? media.checksum : media.thumbnailUrl, media.folder + media.fileName, true);

            SourceNugget source = media.source;
            // Banner files go under notePrefix, named by source id; with no banner URL the path is
            // "".
            source.bannerPath = MediaImportHelper.buildSourceFileName(source, notePrefix);
            MediaUtils.downloadFile(media.source.bannerUrl, media.source.bannerPath, false);

            media.sequence = db.saveMedia(media);
            return media;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Downloads a file into folder/temp and reads loan data from the final URL's query:
     * transactionId, loanEarlyReturnUrl, sourceId and loanExpirationDate. ErrorDetailsException is
     * rethrown; any other failure logs a non-2xx response body, shows error 3011 and returns the
     * result without a file path, which makes importEpubFile return early. Streams are closed on
     * every path.
     */
    public static DownloadResult downloadEpubFile(Context context, String folder, String url, String userAgent) throws ErrorDetailsException {
        DownloadResult results = new DownloadResult(0);
        String finalUrl = url;

        URLConnection conn = null;
        FileOutputStream fileWriter = null;
        InputStream fileReader = null;

        try {
            String agent;
            // A null agent means the app default; the redirect call below passes the resolved
            // agent so it is not looked up again.
            if (userAgent == null) {
                agent = StorageUtils.getUserAgent(null);
            } else {
                agent = userAgent;
            }

            URL epubUrl = new URL(url);
            conn = epubUrl.openConnection();

            conn.setRequestProperty("User-Agent", agent);
            conn.setConnectTimeout(5000);
            conn.connect();

            String error = AppUtils.readErrorResponse((HttpURLConnection) conn);
            if (error.length() > 0) {
                throw new Exception(error);
            }

            fileReader = conn.getInputStream();

            // Restarts the whole download at the connection's current URL; the stream opened above
            // is still closed by the finally block.
            if (((HttpURLConnection) conn).getResponseCode() == 302) {
                // Re-attempt download for the redirect url
                return downloadEpubFile(context, folder, conn.getURL().toExternalForm(), agent);
            }

            File innerFolder = new File(folder + "/temp");
            if (!innerFolder.exists()) {
                innerFolder.mkdir();
            }

            // Compared ignoring case, so the final URL only replaces the requested one when the
            // connection ended somewhere else.
            if (!url.equalsIgnoreCase(conn.getURL().toExternalForm())) {
                finalUrl = conn.getURL().toExternalForm();
            }

            String header;
            // The file name is the last path segment without the query, so
            // ".../x.epub?transactionId=t" is saved as temp/x.epub.
            if (finalUrl.contains("?")) {
                header = finalUrl.substring(finalUrl.lastIndexOf("/") + 1, finalUrl.indexOf("?"));
            } else {
                header = finalUrl.substring(finalUrl.lastIndexOf("/") + 1);
            }

            File fName = new File(innerFolder.getAbsolutePath() + "/" + header);

            fileWriter = new FileOutputStream(fName);

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fileReader.read(buffer)) != -1) {
                fileWriter.write(buffer, 0, bytesRead);
            }
            results.filePath = fName.getAbsolutePath();

            try {
                // Extract the Transaction ID from the url if it exists
                Uri referencedUri = Uri.parse(finalUrl);
                results.transactionId = referencedUri.getQueryParameter("transactionId");
                String earlyReturn = referencedUri.getQueryParameter("loanEarlyReturnUrl");
                results.earlyReturn = earlyReturn;
                results.noteText = MediaUtils.buildBookKey(6, earlyReturn);

                // Without a transaction id, take it from the early return url
                if ((String) results.transactionId == null) {
                    String transactionData = (String) results.earlyReturn;
                    String transactionId = null;
                    try {
                        String[] words = transactionData.split("/");
                        for (String word : words) {
                            if (word.contains("-") && word.split("-").length == 3) {
                                transactionId = word;
                                break;
                            }
                        }
                    } catch (Throwable ex) {
                    }

                    results.transactionId = transactionId;
                }

                String lowerUrl = epubUrl.toString().toLowerCase(Locale.US);
                // For URLs under the fixed 31-character path prefix, the source id is the segment
                // after it, so prefix + "123/file" gives "123"; other URLs use the sourceId query
                // parameter.
                if (lowerUrl.contains("media.example/gutenberg/ebooks/")) {
                    int indexStart = lowerUrl.indexOf("media.example/gutenberg/ebooks/") + 31;
                    results.sourceId = lowerUrl.substring(indexStart, lowerUrl.indexOf("/", indexStart));
                } else {
                    results.sourceId = referencedUri.getQueryParameter("sourceId");
                }

                results.expirationDate = referencedUri.getQueryParameter("loanExpirationDate");
            } catch (Throwable ex) {
            }
        } catch (ErrorDetailsException ex) {
            throw ex;
        } catch (Exception e) {
            try {
                if (conn != null) {
                    try {
                        // Only non-2xx responses have their error body read and logged; the error
                        // dialog below is shown for every failure.
                        int responseCode = ((HttpURLConnection) conn).getResponseCode();
                        if (responseCode / 100 != 2) {
                            String body = "";
                            try {
                                InputStream in = ((HttpURLConnection) conn).getErrorStream();
                                if (in != null) {
                                    StringBuilder holdingPattern = new StringBuilder();

                                    int bytesRead;
                                    byte[] buffer = new byte[1024];
                                    while ((bytesRead = in.read(buffer)) != -1) {
                                        holdingPattern.append(new String(buffer, 0, bytesRead));
                                    }

                                    body = holdingPattern.toString();
                                    StreamUtils.closeQuietly(in);
                                }
                            } catch (Exception localException) {
                            }

                            AppUtils.logDownloadFailure(responseCode, finalUrl, body);
                        }
                    } catch (Exception localException) {
                    }
                }
            } finally {
                ActivationStore.showError(context, context.getString(R.string.error_download_epub), e, 3011);
            }
        } finally {
            StreamUtils.closeOutputQuietly(fileWriter);
            StreamUtils.closeQuietly(fileReader);
        }

        return results;
    }

    /**
     * Produces C-style escapes: named escapes for the listed control and quote characters,
     * printable ASCII 0x20 to 0x7E unchanged, and every other byte as a three-digit octal escape.
     */
    public static String escapeBytes(ByteSequence input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0B:
                    builder.append("\\v");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    if (b >= 0x20 && b <= 0x7E) {
                        builder.append((char) b);
                    } else {
                        // Three-digit octal escape
                        int bthirds = ((b >>> 6) & 0x03) + '0';
                        int bsecond = ((b >>> 3) & 0x07) + '0';
                        int bfirst = (b & 0x07) + '0';

                        builder.append('\\');
                        builder.append((char) bthirds);
                        builder.append((char) bsecond);
                        builder.append((char) bfirst);
                    }
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * The name is notePrefix, the source id and the extension taken from the last "." of the
     * banner URL, joined by StringUtils.join; a null source or an empty banner URL gives "".
     */
    public static String buildSourceFileName(SourceNugget source, String notePrefix) {
        if (source != null && source.bannerUrl.length() > 0) {
            String name = source.bannerUrl.substring(source.bannerUrl.lastIndexOf("."));
            return StringUtils.join(notePrefix, source.nameId, name);
        }

        return "";
    }

    /**
     * The percentage counts every spine item's size as the total, and the items before the
     * bookmark's part plus the fraction position of that part as the progress. For example sizes
     * 100, 200 and 100 with part 1 at position 0.5 give 200 of 400, which is 50. Items that fail
     * to resolve are skipped, and no spine returns 0.
     */
    public static Float computeBookmarkPercent(EpubBook book, BookmarkNugget nugget) {
        Float playbackPercent = 0.0f;

        if (book != null && nugget != null) {
            if (book.spineIds != null && book.spineIds.size() > 0) {
                try {
                    Float position = playbackPercent;
                    Float totalLength = position;

                    for (int i = 0; i < book.spineIds.size(); i++) {
                        try {
                            SpineItem item = book.findItemById((String) book.spineIds.get(i));
                            totalLength = totalLength + item.size.longValue();

                            if (i < nugget.partNumber.intValue()) {
                                // Add to position
                                position = position + item.size.longValue();
                            } else if (i == nugget.partNumber.intValue()) {
                                position = item.size.longValue() * nugget.position + position;
                            }
                        } catch (Throwable ex) {
                        }
                    }

                    // Calculate the percentage into the book
                    playbackPercent = position / totalLength * 100.0F;
                } catch (Exception ex) {
                }
            }
        }

        return playbackPercent;
    }

    /**
     * Finds the nav point whose target, without any fragment, equals the spine item's href
     * ignoring case, and returns its trimmed label. With no match the default label is followed by
     * a space and the index, for example the default label then " 3". A null book or an index past
     * the spine returns "".
     */
    public static String getChapterName(Context context, EpubBook book, int index) {
        String chapter = "";

        if (book == null || book.spineIds == null || index >= book.spineIds.size()) {
            return chapter;
        }

        SpineItem item = book.findItemById((String) book.spineIds.get(index));

        if (item != null && book.navPoints != null) {
            for (int j = 0; j < book.navPoints.size(); j++) {
                NavPoint point = (NavPoint) book.navPoints.get(j);
                if (point != null && point.contentSrc != null) {
                    // if point.contentSrc contains a #section, then remove for below comparison match
                    // for identifying correct chapter names
                    String chapterURL = point.contentSrc.contains("#") ? point.contentSrc.substring(0, point.contentSrc.lastIndexOf("#")) : point.contentSrc;
                    if (item.href != null && item.href.equalsIgnoreCase(chapterURL)) {
                        chapter = point.label.trim();
                        break;
                    }
                }
            }
        }

        if (chapter.length() == 0) {
            chapter = context.getString(R.string.bookmark_ebook_default_name) + " " + index;
        }

        return chapter;
    }

    /**
     * Always returns three schemes in the fixed order day, night, sepia, each with background,
     * text, link and footer colours from string resources.
     */
    public static ArrayList buildColorSchemes(Context context) {
        ArrayList schemes = new ArrayList();

        ColorScheme scheme = null;

        scheme = new ColorScheme(context.getString(R.string.epub_colorScheme_day),
                context.getString(R.string.epub_colorScheme_dayBgColor),
                context.getString(R.string.epub_colorScheme_dayTextColor),
                context.getString(R.string.epub_colorScheme_dayLinkColor),
                context.getString(R.string.epub_colorScheme_dayFooterColor));
        schemes.add(scheme);

        scheme = new ColorScheme(context.getString(R.string.epub_colorScheme_night),
                context.getString(R.string.epub_colorScheme_nightBgColor),
                context.getString(R.string.epub_colorScheme_nightTextColor),
                context.getString(R.string.epub_colorScheme_nightLinkColor),
                context.getString(R.string.epub_colorScheme_nightFooterColor));
        schemes.add(scheme);

        scheme = new ColorScheme(context.getString(R.string.epub_colorScheme_sepia),
                context.getString(R.string.epub_colorScheme_sepiaBgColor),
                context.getString(R.string.epub_colorScheme_sepiaTextColor),
                context.getString(R.string.epub_colorScheme_sepiaLinkColor),
                context.getString(R.string.epub_colorScheme_sepiaFooterColor));
        schemes.add(scheme);

        return schemes;
    }

    /**
     * A referenced resource is resolved through AppCompatResources first; a plain colour value, or
     * a lookup that returns null, falls back to the typed array. The TintTypedArray version below
     * follows the same steps.
     */
    public static ColorStateList getColorStateList(Context context,
                                                   TypedArray a, int index) {
        int resourceId;
        if (!a.hasValue(index) || (resourceId = a.getResourceId(index, 0)) == 0) {
            return a.getColorStateList(index);
        }

        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
            return value;
        }
        return a.getColorStateList(index);
    }

    public static ColorStateList getTintColorStateList(Context context,
                                                       TintTypedArray a, int index) {
        int resourceId;
        if (!a.hasValue(index) || (resourceId = a.getResourceId(index, 0)) == 0) {
            return a.getColorStateList(index);
        }

        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
            return value;
        }
        return a.getColorStateList(index);
    }

    /**
     * Reads every Creator element under the node, taking the name from its first child node and
     * role and file-as from attributes. NodeList.item returns null for an empty Creator, so the
     * call fails and parseMediaNode's catch stops there.
     */
    public static ArrayList parseCreators(Node media) {
        ArrayList creators = new ArrayList();

        Element e = (Element) media;
        NodeList creatorList = e.getElementsByTagName("Creator");
        if (creatorList.getLength() > 0) {
            for (int i = 0; i < creatorList.getLength(); i++) {
                CreatorNugget c = new CreatorNugget();
                c.name = creatorList.item(i).getChildNodes().item(0).getNodeValue();
                c.fileAs = XmlUtils.getAttributeValue(creatorList.item(i), "file-as");
                c.role = XmlUtils.getAttributeValue(creatorList.item(i), "role");
                creators.add(c);
            }
        }

        return creators;
    }

    /**
     * Prefers AppCompatResources for a referenced drawable and falls back to the typed array when
     * no resource id is set or the lookup gives null.
     */
    public static Drawable getTypedDrawable(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        return array.getDrawable(index);
    }

    /**
     * A missing or empty element gives 0, and so does non-numeric text after its stack trace is
     * printed; "12" gives 12.
     */
    public static Integer getIntValue(Node element, String item) {
        Integer resultValue = 0;
        try {
            String iValue = XmlUtils.getElementText(element, item);
            if (iValue.length() > 0) {
                resultValue = Integer.valueOf(iValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultValue;
    }

    /**
     * Opens the stored EPUB of a saved media record; records whose state name does not end in
     * "EPUB" give null. State index 4 opens the DRM container with the given credentials, or
     * stored ones when those are null or lack a license key; index 5 opens a plain book. The
     * book's lastDepth is set from the record's sequence before parsing.
     */
    public static EpubBook openEpubForMedia(Context context, int mediaId, MediaDatabase database,
                                            KeyStoreManager keyStoreManager) throws Exception {
        MediaNugget mediaNugget = database.findMediaById(mediaId);
        boolean isEpub = StringUtils.toStateName(mediaNugget.state).endsWith("EPUB");
        EpubBook epubBook = null;
        if (isEpub) {
            // Uses the first stored part's local path as the book file.
            File f = new File(((PartNugget) database.listPartsForMedia(Integer.valueOf(mediaId)).get(0)).partHash);

            int stateIndex = StringUtils.toStateIndex(mediaNugget.state);
            if (stateIndex != 4) {
                if (stateIndex == 5) {
                    epubBook = new EpubBook(f, context);
                }
            } else {
                KeyStoreManager manager = keyStoreManager == null || keyStoreManager.licenseKey == null
                        ? ActivationStore.loadCredentials(context) : keyStoreManager;
                epubBook = new DrmEpubContainer(context, f, manager, mediaNugget.rights.license);
            }

            epubBook.lastDepth = mediaNugget.sequence;
            epubBook.parseBook(context, true);
        }

        return epubBook;
    }

    /**
     * Makes one MediaMarker bookmark per Marker element, each tied to the given part. A Time such
     * as "1:02:03.500" loses its fraction and becomes 3723 seconds, stored as 3,723,000 ms; a
     * malformed time becomes 3,600,000 through parseDuration. Any failure is rethrown as
     * MediaException.
     */
    public static ArrayList parseBookmarks(Document doc, PartNugget part) throws MediaException {
        ArrayList bookmarks = new ArrayList();
        try {
            NodeList markerList = doc.getElementsByTagName("Marker");
            if (markerList.getLength() > 0) {
                for (int i = 0; i < markerList.getLength(); i++) {
                    BookmarkNugget mediaBookmark = new BookmarkNugget();

                    mediaBookmark.partId = part.partNumber;
                    mediaBookmark.mediaId = part.startIndex;
                    mediaBookmark.partNumber = part.order;
                    mediaBookmark.partTitle = part.partTitle;

                    mediaBookmark.title = XmlUtils.getElementText(markerList.item(i), "Name").trim();
                    mediaBookmark.type = BookmarkType.MediaMarker;

                    String bookmarkTime = XmlUtils.getElementText(markerList.item(i), "Time");
                    if (bookmarkTime.contains(".")) {
                        bookmarkTime = bookmarkTime.substring(0, bookmarkTime.lastIndexOf("."));
                    }
                    mediaBookmark.position = parseDuration(bookmarkTime).intValue() * 1000;

                    bookmarks.add(mediaBookmark);
                }
            }

            return bookmarks;
        } catch (Exception ex) {
            throw new MediaException(ex.getMessage());
        }
    }

    /**
     * Looks for a dc-metadata element in the node's namespace, then a metadata element, and maps
     * each element child's local name to its trimmed text. An identifier with an attribute whose
     * name ends in "scheme" is stored under that attribute's value, for example ISBN. Keys are
     * URL-decoded and the first value for a key wins; without either element an empty table is
     * returned.
     */
    public static Hashtable parseDublinCoreMetadata(Element node) {
        Hashtable<String, String> results = new Hashtable<String, String>();
        try {
            Node metaNode = node.getElementsByTagNameNS(node.getNamespaceURI(), "dc-metadata").item(0);
            if (metaNode == null) {
                // Make an easy next attempt for the metadata check
                metaNode = node.getElementsByTagNameNS(node.getNamespaceURI(), "metadata").item(0);
            }
            NodeList nList = metaNode.getChildNodes();
            for (int i = 0; i < nList.getLength(); i++) {
                Node current = nList.item(i);
                if (current != null && current.getNodeType() == Node.ELEMENT_NODE) {
                    try {
                        String key = current.getLocalName() != null ? current.getLocalName() : current.getNodeName();
                        String value = current.getNodeValue() == null ? (current.hasChildNodes() ?
                                current.getFirstChild().getNodeValue() : null) : current.getNodeValue();

                        if (key.equals("identifier") && current.hasAttributes()) {
                            NamedNodeMap attr = current.getAttributes();
                            for (int j = 0, max = attr.getLength(); j < max; j++) {
                                Node item = attr.item(j);
                                if (item.getNodeName().endsWith("scheme")) {
                                    key = item.getNodeValue();
                                }
                            }
                        }

                        // Hashtable rejects null values, so elements with no text are skipped
                        // instead of stored.
                        if (!results.containsKey(URLDecoder.decode(key, "UTF-8")) && value != null) {
                            results.put(URLDecoder.decode(key, "UTF-8"), value.trim());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return results;
    }

    /**
     * Builds the part list from every Part element, but only when at least one Protocol element
     * exists. The base URL comes from the last download Protocol that has a baseurl, with a
     * trailing "/" added.
     */
    public static void parseParts(Document document, Media media) {
        ArrayList parts = new ArrayList();
        String partLabel = OmcApplication.instance.getString(R.string.part_label);

        NodeList protocolList = document.getElementsByTagName("Protocol");

        if (protocolList.getLength() > 0) {
            String baseUrl = "";
            for (int j = 0; j < protocolList.getLength(); j++) {
                Element protoItem = (Element) protocolList.item(j);
                if (protoItem != null) {
                    if (protoItem.hasAttribute("method") && protoItem.getAttribute("method").equals("download")) {
                        if (protoItem.hasAttribute("baseurl")) {
                            baseUrl = protoItem.getAttribute("baseurl");
                            if (!baseUrl.endsWith("/")) {
                                baseUrl = baseUrl + "/";
                            }
                        }
                    }
                }
            }

            NodeList partList = document.getElementsByTagName("Part");
            if (partList.getLength() > 0) {
                for (int i = 0; i < partList.getLength(); i++) {
                    PartNugget part = new PartNugget();

                    part.order = Integer.valueOf(XmlUtils.getAttributeValue(partList.item(i), "number"));
                    String partUrl = XmlUtils.getAttributeValue(partList.item(i), "filename");

                    // The local part name is the last component of the filename attribute, split
                    // on backslash or slash, while the remote URL below keeps the whole path with
                    // backslashes turned into slashes.
                    if (partUrl.contains("\\")) {
                        String[] parts2 = partUrl.split("\\\\");
                        part.partUrl = (parts2[parts2.length - 1]);
                    } else if (partUrl.contains("/")) {
                        String[] parts2 = partUrl.split("/");
                        part.partUrl = (parts2[parts2.length - 1]);
                    } else {
                        part.partUrl = partUrl;
                    }

                    part.partTitle = String.format(partLabel, part.order);
                    // Duration text goes through parseDuration, so a malformed value counts as one
                    // hour.
                    part.count = parseDuration(XmlUtils.getAttributeValue(partList.item(i), "duration"));

                    part.partFileName = (baseUrl + partUrl).replace("\\", "/");

                    try {
                        if (media.kind.equals(MediaType.VideoStreaming)) {
                            String hdVideo = XmlUtils.getAttributeValue(partList.item(i), "hd");
                            part.offset = hdVideo.toLowerCase(Locale.US).equals("true") ? 1 : 0;
                        } else {
                            // Non-streaming parts record filesize and are renamed from the
                            // sanitised title, for example order 3 and "a.mp3" give
                            // "<title>-Part03.mp3". Failures here keep the fields already set.
                            part.offset = Integer.valueOf(XmlUtils.getAttributeValue(partList.item(i), "filesize"));
                            part.partUrl = String.format("%s-Part%02d%s", StorageCrypto.sanitizeFileName(media.title), part.order, part.partUrl.substring(part.partUrl.lastIndexOf(".")));
                        }
                    } catch (Throwable er) {

                    }

                    parts.add(part);
                }
            }
        }

        // A single streaming part is titled with the media title instead of the numbered label.
        if (media.kind == MediaType.VideoStreaming && parts.size() == 1) {
            ((PartNugget) parts.get(0)).partTitle = media.title;
        }

        media.parts = parts;
    }

    // Reduces a path segment to its final file name component
    private static String fileNameOnly(String segment) throws IOException {
        // For example "dir/x.epub" gives "x.epub"; an empty name, "." or ".." is refused so the
        // copy cannot land outside the target folder.
        String name = new File(segment).getName();
        if (name.length() == 0 || name.equals(".") || name.equals("..")) {
            throw new IOException("Invalid file name: " + segment);
        }
        return name;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown without compile-time
        // checked-exception checks; the RuntimeException return type lets callers write "throw
        // sneakyThrow(x)", and the method never returns.
        throw (T) thrown;
    }
}
