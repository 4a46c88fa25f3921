package unnamed;

import android.content.Context;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.Media;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * The operator steps of an Adobe DRM (ADEPT) import from an ACSM file: authorize makes the book's
 * operator (its licence server, the ACSM's operatorURL) know this activation's user; fulfill sends
 * the ACSM's fulfilment token, signed with the activation's auth key, and takes the book's source
 * URL and its rights from the reply. The operator decides; a refusal ends the import with an
 * AdeptException.
 */
public abstract class AdeptFulfillment {

    public static void authorize(Context context, KeyStoreManager account, String operator, CollectionContext info) throws AdeptException {
        InputStream stream = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\"?>");
            sb.append("<adept:credentials xmlns:adept=\"http://ns.adobe.com/adept\">");
            sb.append("<adept:user>" + account.password + "</adept:user>");
            sb.append("<adept:licenseCertificate>" + account.licenseCertificate + "</adept:licenseCertificate>");
            sb.append("<adept:authenticationCertificate>" + account.authenticationCertificate + "</adept:authenticationCertificate>");
            sb.append("</adept:credentials>");
            stream = AdeptUtils.postAdeptRequest(new URL(trimSlash(operator) + "/Auth"), sb.toString().getBytes("UTF-8"));
            String reply = readAll(stream);
            if (reply.startsWith("<error") || reply.contains("<error ")) {
                AppUtils.logInformation(reply);
                throw new AdeptException(AdeptUtils.extractErrorCode(reply), 2008);
            }
        } catch (AdeptException ex) {
            throw ex;
        } catch (Exception ex) {
            AppUtils.logError(2008, ex);
            throw new AdeptException(context.getString(R.string.error_adobe_credentials) + "\n" + ex.getMessage(), 2008);
        } finally {
            StreamUtils.closeInput(stream);
        }
    }

    /**
     * Fulfils the ACSM for this device and fills media with the result: the first part's source
     * URL (partFileName) and the reply with the licence (rights.license). Returns the loan's last
     * display date, null when the rights have none.
     */
    public static Date fulfill(Context context, String acsm, String device, KeyStoreManager account, String operator, Media media, MediaDatabase db, String clientId) throws AdeptException {
        InputStream requestStream = null;
        InputStream stream = null;
        try {
            // The fulfilment token is the ACSM itself, without its XML declaration.
            String token = acsm.trim();
            if (token.startsWith("<?xml")) {
                token = token.substring(token.indexOf("?>") + 2).trim();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\"?>");
            sb.append("<adept:fulfill xmlns:adept=\"http://ns.adobe.com/adept\">");
            sb.append("<adept:user>" + account.password + "</adept:user>");
            sb.append("<adept:device>" + device + "</adept:device>");
            sb.append("<adept:deviceType>mobile</adept:deviceType>");
            sb.append(token);
            sb.append("<adept:targetDevice><adept:softwareVersion>" + clientId + "</adept:softwareVersion>");
            sb.append("<adept:clientOS>" + AdeptUtils.osVersion + "</adept:clientOS>");
            sb.append("<adept:clientLocale>" + AdeptUtils.locale + "</adept:clientLocale></adept:targetDevice>");
            sb.append("<adept:signature>|||</adept:signature></adept:fulfill>");
            requestStream = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
            Document doc = XmlUtils.parseDocument(requestStream, true, true, true);
            String signature = CryptoUtils.sign(CryptoUtils.hashElement(doc.getDocumentElement()), account.authKey);
            byte[] postData = sb.toString().replace("|||", signature).getBytes("UTF-8");
            stream = AdeptUtils.postAdeptRequest(new URL(trimSlash(operator) + "/Fulfill"), postData);
            String reply = readAll(stream);
            if (reply.startsWith("<error") || !reply.contains("fulfillmentResult")) {
                AppUtils.logInformation(reply);
                throw new AdeptException(AdeptUtils.extractErrorCode(reply), 2011);
            }

            Document replyDoc = XmlUtils.parseDocument(new ByteArrayInputStream(reply.getBytes("UTF-8")), true, true, true);
            String rights = XmlUtils.getElementXml(replyDoc.getDocumentElement(), "rights");
            String src = XmlUtils.getElementText(replyDoc.getDocumentElement(), "src");
            if (media.parts.size() > 0 && src.length() > 0) {
                ((PartNugget) media.parts.get(0)).partFileName = src;
            }
            // The whole reply is kept: its licence token holds the rights, the operator and the
            // device, read again to open the book and to return the loan.
            media.rights.license = reply;
            AdeptUtils.sendNotifications(account, device, reply);
            return rights == null || rights.length() == 0 ? null : AdeptUtils.getLatestUntilDate(context, rights);
        } catch (AdeptException ex) {
            throw ex;
        } catch (Exception ex) {
            AppUtils.logError(2011, ex);
            throw new AdeptException(context.getString(R.string.error_adobe_import) + "\n" + ex.getMessage(), 2011);
        } finally {
            StreamUtils.closeInput(requestStream);
            StreamUtils.closeInput(stream);
        }
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String readAll(InputStream stream) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[1024];
        for (int read; (read = stream.read(buffer)) != -1; ) {
            sb.append(new String(buffer, 0, read, "UTF-8"));
        }
        return sb.toString();
    }
}
