package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.util.Xml;

import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.CreatorNugget;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AdeptUtils {
    public static final String osVersion = "Android v" + Build.VERSION.RELEASE;
    public static final String locale = Locale.getDefault().toString();
    public static String getTempAcsmPath(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + "/temp.acsm";
    }

    public static AlertDialog showErrorDialog(Activity activity, String error, Handler confirmHandler, SplashRunnable r) {
        String result = "";
        boolean adeptError = false;
        String more = activity.getString(R.string.error_more_info);
        if (error.contains("E_AUTH_FAIL")) {
            result = activity.getString(R.string.error_e_auth_fail);
            adeptError = true;
        } else if (error.contains("E_ADEPT_REQUEST_EXPIRED")) {
            result = activity.getString(R.string.error_e_adept_request_expired);
            adeptError = true;
        } else if (error.contains("E_LIC_ALREADY_FULFILLED_BY_ANOTHER_USER")) {
            result = activity.getString(R.string.error_e_lic_already_fulfilled);
            adeptError = true;
        } else if (error.contains("E_ACT_TOO_MANY_ACTIVATIONS")) {
            result = activity.getString(R.string.error_e_act_too_many);
            adeptError = true;
        }
        if (adeptError) {
            if(!activity.getClass().equals(Activity_SetupOverDrive.class))
                result += "\n\n" + more;
            activity.getString(R.string.adobe_help_page);
            DialogInterface.OnClickListener clickListener = new ClickHandler(activity, confirmHandler, r, 1);
            AlertDialog confirmBox;
            if(activity.getClass().equals(Activity_SetupOverDrive.class)) {
                confirmBox = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setMessage(result)
                        .setNegativeButton(R.string.ok, clickListener).show();
            }
            else {
                confirmBox = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setMessage(result)
                        .setPositiveButton(R.string.yes, clickListener).setNegativeButton(R.string.no, clickListener).show();
            }
            return confirmBox;

        }
        return null;
    }

    public static Media buildMedia(Context context, String storagePath, String chosenAcsm, KeyStoreManager account, String xml, MediaDatabase mDb, String baseFolder, String audibleKey) throws Exception {
        Media m = new Media();
        Date startDate = new Date();
        m.createdAt = startDate;
        m.state = 5;
        m.kind = MediaType.eBook;
        m.source = new SourceNugget();
        m.rights = new RightsNugget();
        m.rights.printsUsed = 0;
        m.rights.copiesUsed = 0;
        m.rights.lendsUsed = 0;
        m.rights.renewsUsed = 0;
        m.rights.transfersUsed = 0;
        m.rights.printLimit = "";
        m.rights.copyLimit = "";
        m.rights.deviceCount = 1;
        m.rights.expireDays = -1;
        m.rights.rightsVersion = 1;
        m.rights.lendFlag = 0;
        m.rights.shareFlag = 0;
        m.rights.archiveFlag = 0;
        m.rights.notes = "";
        m.parts = new ArrayList<>();
        m.creators = new ArrayList<>();
        m.extra = "";
        String transaction = null;
        InputStream acsmStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(acsmStream, null);
        int eventType = parser.getEventType();
        Date expirationDate = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (tag != null) {
                    if (tag.equalsIgnoreCase("expiration")) {
                        String expiration = parser.nextText();
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                            expirationDate = sdf.parse(expiration);
                        } catch (Throwable tex) {
                            AppUtils.logError(4003, tex);
                            expirationDate = null;
                        }
                        if( (expirationDate != null) && (expirationDate.getTime() <= System.currentTimeMillis()) ) {
                            AppUtils.logInformation("ACSM exp date: " + IsoDateUtils.formatDate(expirationDate) + ".");
                            String adeptError = context.getString(R.string.error_e_adept_request_expired);
                            throw new AdeptException(adeptError, 2024);
                        }
                    }

                    if (tag.equalsIgnoreCase("transaction"))
                        transaction = parser.nextText();
                    if (tag.equalsIgnoreCase("format")) {
                        String format = parser.nextText();
                        if (format.toLowerCase(Locale.US).contains("pdf")) {
                            throwUnsupportedFormat(context);
                        }
                    }
                    if (tag.equalsIgnoreCase("resource"))
                        m.identifier = parser.nextText();
                    else if (tag.equalsIgnoreCase("title")) {
                        m.title = parser.nextText();
                        if (m.title == null || m.title.length() == 0)
                            m.title = m.identifier;
                        m.author = "";
                        m.narrator = CommonUtils.combine(m.title, m.author);
                    } else if (tag.equalsIgnoreCase("creator")) {
                        CreatorNugget c = new CreatorNugget();
                        c.name = parser.nextText();
                        c.role = context.getString(R.string.roleAuthor);
                        c.fileAs = c.name;
                        m.creators.add(c);
                    } else if (tag.equalsIgnoreCase("publisher"))
                        m.publisher = parser.nextText();
                    else if (tag.equalsIgnoreCase("src")) {
                        PartNugget p = new PartNugget();
                        String src = parser.nextText();
                        if(src.toLowerCase(Locale.US).contains(".pdf") ){
                            throwUnsupportedFormat(context);
                        }
                        p.partTitle = context.getString(R.string.epub_label);
                        p.partFileName = src;
                        m.parts.add(p);
                    } else if (tag.equalsIgnoreCase("description"))
                        m.description = parser.nextText();
                    else if (tag.equalsIgnoreCase("thumbnailURL"))
                        m.checksum = parser.nextText();
                    else if (tag.equalsIgnoreCase("operatorURL")) {
                        if (parser.nextText().contains("contentreserve")) {
                            m.source.name = "Northwind";
                            m.source.name = "Northwind, Inc.";
                            m.source.websiteUrl = "https:\\www.northwind.example";
                            m.source.bannerUrl = "";
                        }
                    }
                }
            }
            eventType = parser.next();
        }
        if (m.identifier == null || m.identifier.length() == 0) {
            AppUtils.logInformation(xml);
            throw new Exception(context.getString(R.string.error_retry));
        }
        m.folder = mDb.getMediaPath(m.identifier);
        if (m.folder.length() == 0 || !(new File(m.folder)).exists()) {
            m.folder = StorageCrypto.createUniqueFolder(context, baseFolder, m.narrator);
        }
        m.fileName = StringUtils.concat(StorageCrypto.sanitizeFileName(m.narrator), ".jpg");
        m.series = StringUtils.concat(StorageCrypto.sanitizeFileName(m.narrator), "_thumb.jpg");
        if (m.checksum != null)
            m.thumbnailUrl = m.checksum.replace("ImageType-200", "ImageType-100").replace("Img200.jpg", "Img100.jpg");
        if (m.parts.size() > 0) {
            PartNugget partNugget = m.parts.get(0);
            partNugget.partUrl = StringUtils.concat(StorageCrypto.sanitizeFileName(m.title), "-Part01.epub");
            partNugget.partHash = m.folder + partNugget.partUrl;
            partNugget.partTitle = context.getString(R.string.epub_label);
            partNugget.order = 1;
        }
        String operator = XmlUtils.getElementText(xml, "operatorURL");
        CollectionContext info = fetchServiceInfo(context);
        AdeptFulfillment.authorize(context, account, operator, info);
        InputStream requestDocStream = null;
        try {
            String nonce = NonceUtils.createNonce();
            String expiry = NonceUtils.createExpiration();
            StringBuilder licenseRequestBuilder = new StringBuilder();
            licenseRequestBuilder.append("<?xml version=\"1.0\"?>");
            licenseRequestBuilder.append("<adept:licenseServiceRequest xmlns:adept=\"http://ns.adobe.com/adept\" identity=\"user\">");
            licenseRequestBuilder.append("<adept:operatorURL>" + operator + "</adept:operatorURL>");
            licenseRequestBuilder.append("<adept:nonce>" + nonce + "</adept:nonce>");
            licenseRequestBuilder.append("<adept:user>" + account.password + "</adept:user>");
            licenseRequestBuilder.append("<adept:expiration>" + expiry + "</adept:expiration>");
            licenseRequestBuilder.append("<adept:signature>|||</adept:signature></adept:licenseServiceRequest>");
            requestDocStream = new ByteArrayInputStream(licenseRequestBuilder.toString().getBytes("UTF-8"));
            Document licenseDoc = XmlUtils.parseDocument(requestDocStream, true, true, true);
            Element element = licenseDoc.getDocumentElement();
            byte[] canonBytes = CryptoUtils.hashElement(element);
            String signatureHash = CryptoUtils.sign(canonBytes, account.authKey);
            final URL initRequestUrl = new URL("https://adeactivate.adobe.com/adept/InitLicenseService");
            byte[] postData = licenseRequestBuilder.toString().replace("|||", signatureHash).getBytes("UTF-8");
            InputStream responseStream = postAdeptRequest(initRequestUrl, postData);
            StringBuffer buffer = new StringBuffer();
            byte[] bytes = new byte[1024];
            int read = 0;
            while ((read = responseStream.read(bytes)) != -1)
                buffer.append(new String(bytes, 0, read));
            String initResponse = buffer.toString();
            if (!initResponse.contains("success")) {
                AppUtils.logInformation(initResponse);
                String adeptError = extractErrorCode(initResponse);
                throw new AdeptException(adeptError, 2010);
            }
        } catch (Exception ex) {
            // a failed license service init is only logged; fulfillment goes on
            AppUtils.logInformation("2010 | " + context.getString(R.string.error_adobe_fulfillmentInitLicenseService));
        } finally {
            StreamUtils.closeInput(requestDocStream);
        }
        Date untilDate = AdeptFulfillment.fulfill(context, xml, storagePath, account, operator, m, mDb, chosenAcsm);
        m.rights.expirationDate = untilDate;
        String hashedResource = StorageCrypto.hashLowerReversed(m.identifier);
        String sig = StorageCrypto.buildNuggetSignature(hashedResource, m.rights, m.state);
        m.rights.hash = sig;
        if (transaction != null) {
            String loanId = null;
            try {
                loanId = transaction.substring(transaction.indexOf("~") + 1, transaction.indexOf("_"));
            } catch (Throwable t) {
                loanId = null;
            }
            m.rights.loanId = loanId;
            m.source = StreamUtils.sourceFromTransaction(transaction);
        }
        m.source.bannerPath = MediaImportHelper.buildSourceFileName(m.source, audibleKey);
        MediaUtils.downloadFile(m.source.bannerUrl, m.source.bannerPath, false);
        mDb.saveMedia(m);
        return m;
    }
    public static void throwUnsupportedFormat(Context context) throws UnsupportedFormatException {
        String unsupportedFormat = String.format(context.getResources().getString(R.string.error_unsupported_media),"PDF","eBook");
        throw new UnsupportedFormatException(unsupportedFormat);
    }

    public static X509Certificate parseCertificate(InputStream stream) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        X509Certificate deviceCert = null;
        parser.setInput(stream, null);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (tag.equalsIgnoreCase("certificate")) {
                    String certText = parser.nextText();
                    deviceCert = CryptoUtils.parseCertificate(certText);
                }
            }
            eventType = parser.next();
        }
        return deviceCert;
    }

    public static String extractErrorCode(String response) {
        String error = response;
        InputStream stream = null;

        try {
            stream = new ByteArrayInputStream(response.getBytes());
            Document doc = XmlUtils.parseDocument(stream, true, true, true);
            Element e = doc.getDocumentElement();
            String data = XmlUtils.getChildText(e, "data");
            error = data.substring(0,data.indexOf(" "));
        } catch (Exception e) {
            // fall back to the raw response
        } finally {
            StreamUtils.closeInput(stream);
        }
        return error;
    }

    public static Date getLatestUntilDate(Context context, String rightsXml) throws AdeptException {
        Date latest = null;
        InputStream licenseStream = null;
        try {
            licenseStream = new ByteArrayInputStream(rightsXml.getBytes("UTF-8"));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setCoalescing(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(licenseStream);
            doc.getDocumentElement().normalize();
            NodeList displayNodes = doc.getElementsByTagName("display");
            for (int i = 0; i < displayNodes.getLength(); i++) {
                Element eDisplay = (Element) displayNodes.item(i);
                NodeList untilNodes = eDisplay.getElementsByTagName("until");
                for (int n = 0; n < untilNodes.getLength(); n++) {
                    Node untilNode = untilNodes.item(n);
                    String sDate = untilNode.getNodeValue();
                    if (sDate == null) {
                        sDate = untilNode.getFirstChild().getNodeValue();
                    }
                    Date d = IsoDateUtils.parseDate(sDate);
                    if (latest == null || d.compareTo(latest) >= 0) {
                        latest = d;
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(2020, ex);
            String error = context.getString(R.string.error_adobe_rightsValue);
            throw new AdeptException(error, 2020);
        } finally {
            StreamUtils.closeInput(licenseStream);
        }
        return latest;
    }

    public static String getLoanId(Context context, String rightsXml) throws AdeptException {
        Date latest = null;
        InputStream licenseStream = null;
        String loanId = null;
        try {
            licenseStream = new ByteArrayInputStream(rightsXml.getBytes("UTF-8"));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setCoalescing(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(licenseStream);
            doc.getDocumentElement().normalize();
            NodeList displayNodes = doc.getElementsByTagName("display");
            for (int i = 0; i < displayNodes.getLength(); i++) {
                Element eDisplay = (Element) displayNodes.item(i);
                NodeList untilNodes = eDisplay.getElementsByTagName("until");
                for (int n = 0; n < untilNodes.getLength(); n++) {
                    Node untilNode = untilNodes.item(n);
                    String sDate = untilNode.getNodeValue();
                    if (sDate == null) {
                        sDate = untilNode.getFirstChild().getNodeValue();
                    }
                    Date d = IsoDateUtils.parseDate(sDate);
                    if (latest == null || d.compareTo(latest) >= 0) {
                        latest = d;
                        Node loanIdNode = eDisplay.getElementsByTagName("loan").item(0);
                        if (loanIdNode.hasChildNodes())
                            loanId = loanIdNode.getChildNodes().item(0).getNodeValue();
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(2022, ex);
            String error = context.getString(R.string.error_adobe_rightsValue);
            throw new AdeptException(error, 2022);
        } finally {
            StreamUtils.closeInput(licenseStream);
        }
        return loanId;
    }

    public static CollectionContext fetchServiceInfo(Context context) throws AdeptException {
        CollectionContext adobe = ActivationStore.load(context);
        if (adobe.activationCertificate != null)
            return adobe;
        HttpURLConnection conn = null;
        InputStream stream = null;
        try {
            conn = (HttpURLConnection) new URL("https://adeactivate.adobe.com/adept/ActivationServiceInfo").openConnection();
            conn.setConnectTimeout(10000);
            conn.connect();
            stream = conn.getInputStream();
            adobe = parseServiceInfo(stream);
        } catch (Exception ex) {
            AppUtils.logError(2001, ex);
            String error = context.getString(R.string.error_adobe_activationServiceInfo);
            throw new AdeptException(error, 2001);
        } finally {
            if (conn != null)
                conn.disconnect();
            StreamUtils.closeInput(stream);
        }
        try {
            conn = (HttpURLConnection) new URL("https://adeactivate.adobe.com/adept/AuthenticationServiceInfo").openConnection();
            conn.setConnectTimeout(10000);
            conn.connect();
            stream = conn.getInputStream();
            adobe.authenticationCertificate = parseCertificate(stream);
        } catch (Exception ex) {
            AppUtils.logError(2002, ex);
            String error = context.getString(R.string.error_adobe_authServiceInfo);
            throw new AdeptException(error, 2002);
        } finally {
            if (conn != null)
                conn.disconnect();
            StreamUtils.closeInput(stream);
        }
        return adobe;
    }

    public static InputStream postAdeptRequest(URL adobe, byte[] postData) throws IOException, AdeptException {
        final HttpURLConnection conn = (HttpURLConnection) adobe.openConnection();
        conn.setRequestProperty("User-Agent", StorageUtils.getUserAgent(null));
        conn.setConnectTimeout(10000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/vnd.adobe.adept+xml");
        DataOutputStream streamWriter = null;
        InputStream stream = null;
        try {
            streamWriter = new DataOutputStream(conn.getOutputStream());
            streamWriter.write(postData, 0, postData.length);
            int responseCode = conn.getResponseCode();
            if (responseCode / 100 == 2) {
                stream = conn.getInputStream();
            } else {
                String error = "";
                try {
                    InputStream err = conn.getErrorStream();
                    if (err != null) {
                        int read;
                        byte[] buffer = new byte[1024];
                        StringBuilder sb = new StringBuilder();
                        while ((read = err.read(buffer)) != -1) {
                            sb.append(new String(buffer, 0, read));
                        }
                        error = sb.toString();
                        StreamUtils.closeQuietly(err);
                    }
                } catch (Exception ioe) {
                }
                AppUtils.logDownloadFailure(responseCode, adobe.toExternalForm(), error);
                throw new AdeptException(error, responseCode);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            StreamUtils.closeOutput(streamWriter);
        }
        return stream;
    }

    public static void sendNotifications(KeyStoreManager utils, String userDeviceSerial, String response) throws Exception {
        StringBuilder notifyBuilder = new StringBuilder();
        int index = response.indexOf("<notify");
        int endIndex = response.indexOf("</notify>");
        while (index != -1 && endIndex != -1) {
            String notify = response.substring(index, endIndex);
            String notificationURL = XmlUtils.getElementText(notify, "notifyURL");
            String body = XmlUtils.getElementXml(notify, "body");
            InputStream msgStream = null;
            InputStream stream = null;
            try {
                notifyBuilder.setLength(0);
                notifyBuilder.append("<?xml version=\"1.0\"?>");
                notifyBuilder.append("<notification xmlns=\"http://ns.adobe.com/adept\">");
                notifyBuilder.append("<user>" + utils.password + "</user>");
                notifyBuilder.append("<device>" + userDeviceSerial + "</device>");
                notifyBuilder.append("<expiration>" + NonceUtils.createExpiration() + "</expiration>");
                notifyBuilder.append("<nonce>" + NonceUtils.createNonce() + "</nonce>");
                notifyBuilder.append(body);
                notifyBuilder.append("<signature>|||</signature></notification>");
                msgStream = new ByteArrayInputStream(notifyBuilder.toString().getBytes("UTF-8"));
                Document doc = XmlUtils.parseDocument(msgStream, true, true, true);
                Element e = doc.getDocumentElement();
                byte[] bytes = CryptoUtils.hashElement(e);
                String b64 = CryptoUtils.sign(bytes, utils.authKey);
                final URL notificationAddress = new URL(notificationURL);
                byte[] postData = notifyBuilder.toString().replace("|||", b64).getBytes("UTF-8");
                stream = postAdeptRequest(notificationAddress, postData);
                index = response.indexOf("<notify", endIndex);
                if (index > -1)
                    endIndex = response.indexOf("</notify>", index);
            } catch (Exception ex) {
                AppUtils.logError(2025, ex);
                throw ex;
            } finally {
                StreamUtils.closeInput(msgStream);
                StreamUtils.closeInput(stream);
            }
        }
    }

    public static CollectionContext parseServiceInfo(InputStream stream) throws Exception {
        CollectionContext info = new CollectionContext();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (tag.equalsIgnoreCase("authURL"))
                    info.authUrl = parser.nextText();
                else if (tag.equalsIgnoreCase("userInfoUrl"))
                    info.userInfoUrl = parser.nextText();
                else if (tag.equalsIgnoreCase("certificate")) {
                    String certText = parser.nextText();
                    info.activationCertificate = CryptoUtils.parseCertificate(certText);
                }
            }
            eventType = parser.next();
        }
        return info;

    }
}
