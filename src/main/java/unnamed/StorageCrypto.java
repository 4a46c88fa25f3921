package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.github.scribejava.core.model.OAuth2AccessToken;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.RightsNugget;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class StorageCrypto {

    // Application information.
    public static final String platformName = "Android";
    public static final String platformVersion = Build.VERSION.SDK_INT + ".0.0.0";

    /**
     * Decrypts the specified string, if necessary, with the crypto APIs.
     * @param   key             Key phrase used to derive the key.
     * @param 	string			String to be decrypted.
     * @return					Decrypted string.
     */
    public static String decryptValue(String key, String string)
    {
        try
        {
            // Validate the string to be decrypted.
            if ((string != null) && (string.length() > 0) && (string.toLowerCase (Locale.US).startsWith("<license") == false))
            {
                // Decrypt it.
                string = decryptWithKey(key, string);
            }
        }
        catch (Throwable e)
        {
            // Log the error.
            AppUtils.logError(1102, e);
        }

        // Return the decrypted string.
        return (string);
    }

    /**
     * Decrypts the specified Base64 encoded string with a key derived from the key phrase.
     * @param   key             Key phrase used to derive the key.
     * @param 	string			String to be decrypted.
     * @return					Decrypted string.
     */
    public static String decryptWithKey(String key, String string) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Derive the key.
        String access = deriveAesKey(key);

        // Copy the first 16 bytes of the decoded string.
        byte[] byteArray = new byte[16];
        byte[] byteString = Base64.decode(string, Base64.NO_WRAP);
        System.arraycopy(byteString, 0, byteArray, 0, 16);

        // Decrypt the bytes and map the resulting bytes to a string.
        String decrypted = new String (CryptoUtils.decrypt(byteArray,
                byteString, access.getBytes("UTF-8")));

        // Return the string.
        return (decrypted);
    }

    /**
     * Create OAuth2AccessToken from encrypted access token string.
     * @param 	token	Encrypted access token string to parse.
     * @return			Parsed access token.
     */
    public static OAuth2AccessToken parseAccessToken(Context context, String token) {
        // Validate the token.
        if ((token != null) && (token.length() > 0)) {
            try {
                // Decrypt the token.
                token = decryptValue(context.getPackageName(), token);

                // Parse the token.
                String[] credentials = token.split("\\|\\|", -1);
                OAuth2AccessToken accessToken = (credentials.length > 2) ? new OAuth2AccessToken(credentials[0],
                        credentials[1], "null".equals(credentials[2]) ? null : Integer.valueOf(Integer.parseInt(credentials[2])),
                        "null".equals(credentials[3]) ? null : credentials[3], credentials[4], null) : new OAuth2AccessToken(credentials[0]);

                // Return the access token.
                return (accessToken);
            } catch (Throwable ex) {
                // Ignore exception. Just bail to default return below.
            }
        }

        // By default, return null.
        return (null);
    }

    /**
     * Encrypts the specified string, if necessary, with the crypto APIs.
     * @param   key             Key phrase used to derive the key.
     * @param 	string			String to be encrypted.
     * @return					Encrypted string.
     */
    public static String encryptValue(String key, String string)
    {
        try
        {
            // Validate the string to be encrypted.
            if ((string != null) && (string.length() > 0))
            {
                // Encrypt it.
                String access = deriveAesKey(key);
                string = CryptoUtils.encrypt(string.getBytes("UTF-8"), access.getBytes("UTF-8"));
            }
        }
        catch (Throwable e)
        {
            // Log the error.
            AppUtils.logError(1101, e);
        }

        // Return the encrypted string.
        return (string);
    }

    /**
     * Create encrypt access token for storage from OAuth2AccessToken model.
     * @param 	accessToken	Access token.
     * @return			Encrypted access token string.
     */
    public static String serializeAccessToken(Context context, OAuth2AccessToken accessToken) {
        // Build the access token serialization string, if applicable.
        String token = null;
        if (accessToken != null) {
            // Build the access token string.
            String string = null;
            if (accessToken.getTokenType() == null) {
                // No token type. Treat is as a raw access token.
                string = accessToken.getAccessToken();
            } else {
                // Handle is as an OAuth2 token.
                string = accessToken.getAccessToken() + "||" + accessToken.getTokenType() + "||" + accessToken.getExpiresIn() +
                        "||" + accessToken.getRefreshToken() + "||" + accessToken.getScope();
            }

            // Create the encrypted access token.
            token = encryptValue(context.getPackageName(), string);
        }

        // Return the encrypted token.
        return (token);
    }

    /**
     * Generates a SHA-256 for the specified string as a hexadecimal string.
     * @param   string			String to create a SHA-256 hash for.
     * @return					Hexadecimal string.
     */
    public static String sha256Hex(String string) {
        // Declare the string to hold the hexadecimal string.
        String hexResults = "";

        // Wrap the code in a try/catch in case something goes wrong.
        try {
            // Get the algorithm for creating a message digest.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // Update and calculate the message digest.
            digest.update(string.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();

            // Format the message digest as hex.
            for (int index = 0; index < messageDigest.length; index++) {
                // Convert byte to a hex string.
                String item = Integer.toHexString(messageDigest[index]);

                // Ensure byte has at least two digits.
                if (item.length() == 1)
                    item = "0" + item;

                // Append the byte as hex digits.
                hexResults = hexResults + item.substring(item.length() - 2);
            }
        } catch (Exception ignore) {
        }

        // Return the hexadecimal string.
        return hexResults;
    }

    /**
     * Generates a SHA-1 for the specified string as a hexadecimal string (using UTF-16).
     * @param   string			String to create a SHA-1 hash for.
     * @return					Hexadecimal string.
     */
    public static String sha1Utf16Hex(String string) {
        // Declare the string to hold the hexadecimal string.
        String hexResults = "";

        // Wrap the code in a try/catch in case something goes wrong.
        try {
            // Get the algorithm for creating a message digest.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");

            // Swap each byte pair of the big endian bytes to get little endian UTF-16.
            byte[] bytes = string.getBytes("UTF-16BE");
            byte[] swappedBytes = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i += 2) {
                swappedBytes[i] = bytes[i + 1];
                swappedBytes[i + 1] = bytes[i];
            }

            // Update and calculate the message digest.
            digest.update(swappedBytes, 0, swappedBytes.length);
            byte[] messageDigest = digest.digest();

            // Format the message digest as hex.
            for (int index = 0; index < messageDigest.length; index++) {
                // Convert byte to a hex string.
                String item = Integer.toHexString(messageDigest[index]);

                // Ensure byte has at least two digits.
                if (item.length() == 1)
                    item = "0" + item;

                // Append the byte as hex digits.
                hexResults = hexResults + item.substring(item.length() - 2);
            }
        } catch (Exception ignore) {
        }

        // Return the hexadecimal string.
        return hexResults;
    }

    /**
     * Sanitizes a file name.									<br/>
     * @param	             		name		File name to sanitize.
     * @return	               		Sanitized file name.
     */
    public static String sanitizeFileName (String name)
    {
        // Try to URL decode the file name.
        try
        {
            name = URLDecoder.decode (name, "UTF-8");
        }
        catch (Exception ex)
        {
        }

        // Use a string buffer to do the replaces.
        StringBuffer buffer = new StringBuffer ();

        // Iterate over the characters in the string.
        for (int index = 0; index < name.length (); index++)
        {
            // Get the current character.
            char c = name.charAt (index);

            // Validate the character.
            if ((c != '-') && (c != '&') && (c != '#') && (c != ';') && (c != '\42') && (c != ':') && (c != '*') &&
                    (c != '?') && (c != '<') && (c != '>') && (c != '|') && (c != '/') && (c != '\134') && (c != '.'))
            {
                // Append the character to the string buffer.
                buffer.append (c);
            }
        }

        // Get the buffer as a string.
        name = buffer.toString();

        // Limit the length of the name.
        if (name.length() > 50) {
            // Start with a name limited to 50 characters.
            name = name.substring(0, 50);

            // Truncate name at the last blank.
            int blankIndex = name.indexOf(' ');
            if (blankIndex > 0)
                name = name.substring(0, name.lastIndexOf(' '));
        }

        // Trim the name.
        name = name.trim();

        // Return the name.
        return (name);
    }

    /**
     * Create a base64 signature for this rights nugget.	<br/>
     */
    public static String buildNuggetSignature (String secret, RightsNugget nugget, int iterationType)
    {
        // Format the expiration date, if any.
        String signature = "";
        String expires;
        if (nugget.expirationDate != null) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            expires = format.format(nugget.expirationDate);
        } else {
            expires = "";
        }

        // Build the signature based on the type.
        switch (StringUtils.ordinalOf(iterationType)) {
            case 0:
            case 4:
            case 5:
                // Build the signature from the nugget values.
                signature = Integer.toString(nugget.playOnPC.intValue());
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.playOnPCCount.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.burnToCD.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.burnToCDCount.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.transferCount.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.playOnPM.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.transferToSDMI.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.transferToNonSDMI.intValue())).toString();
                signature = StringUtils.concat(StringUtils.concat(signature, "|", expires), "|", secret);

                // Return the hashed signature.
                return (sha1HexToBase64(signature));

            case 1:
                signature = Integer.toString(nugget.playOnPCCount.intValue());
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.outputId.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(nugget.streamUrl).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.fileSize.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.playOnPC.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.playOnPM.intValue())).toString();
                signature = StringBuilders.of(signature, "|").append(Integer.toString(nugget.transferToSDMI.intValue())).toString();
                signature = StringUtils.concat(StringUtils.concat(signature, "|", expires), "|", secret);

                // Return the hashed signature.
                return(sha1HexToBase64(signature));

            default:
                break;
        }

        // By default, return the hash of the empty signature.
        return (sha1HexToBase64(signature));
    }

    /**
     * Reverses the lower case string and returns its SHA1 hash.
     */
    public static String hashLowerReversed (String string)
    {
        // Reverse the lower case string.
        String reversed = new StringBuffer(string.toLowerCase(Locale.US)).reverse().toString();

        // Return the hash of the reversed string.
        return (sha1HexToBase64(reversed));
    }

    /**
     * Create the encryption key from the key phrase.
     *
     * @param 	keyPhrase		Key phrase to use to create the encryption key.
     * @return					Encryption key, or null on failure.
     */
    public static String deriveAesKey(String keyPhrase) {
        String the_hash = null;

        try {
            // Base64 encode the SHA1 of the key phrase plus the scrambled product phrase.
            String key_blah = keyPhrase + scrambleKeyPhrase("KEY_PHRASE_PLACEHOLDER");
            byte[] key_sha1_array = MessageDigest.getInstance("SHA-1").digest(key_blah.getBytes("UTF-8"));
            byte[] key_enc = org.spongycastle.util.encoders.Base64.encode(key_sha1_array);

            // Grab the first 16 characters of the Base64 encoded SHA1.
            the_hash = new String(key_enc, "UTF-8").substring(0, 16);
        } catch (Exception e) {
            // Return nothing.
        }

        // Return the hash.
        return (the_hash);
    }

    /**
     * Creates a new folder for the file name below the path, adding a numeric suffix until the folder is unique.
     * @param	path			Parent path of the folder.
     * @param   fileName		The name of the file to use for the folder name.
     * @return					Path of the created folder, or the parent path on failure.
     */
    public static String createUniqueFolder(Context context, String path, String fileName)
    {
        // Sanitize the file name.
        String sanitizedFileName = sanitizeFileName(fileName);

        // Append a unique suffix.
        int suffix = 0;

        // Iterate while resolving a unique folder to use.
        boolean foundUniqueFolder = false;
        while (true)
        {
            // Append a suffix to the file name.
            String currentFileName = sanitizedFileName + ((suffix > 0) ? StringResources.formatSuffix(suffix, " ") : "");

            // Create it.
            String folderPath = (path + "/" + currentFileName + "/").trim();
            try
            {
                // Create the folders.
                File mediaFolder = new File(folderPath);

                // Increase the suffix and roll loop around again if this folder exists.
                if (mediaFolder.exists())
                {
                    // Add to the suffix and try again.
                    suffix++;
                }
                else
                {
                    // Ensure the folder can be created.
                    if (mediaFolder.mkdirs())
                        foundUniqueFolder = true;
                    else
                        throw new Exception(mediaFolder.getPath());
                }

                // Return the unique folder.
                if (foundUniqueFolder)
                    return (folderPath);
            }
            catch (Exception ex)
            {
                // Report generic error to the user.
                ActivationStore.reportError(context,
                        context.getResources().getString(R.string.error_getMediaFolderPath),
                        ex, 1055);

                // Bail.
                return (path);
            }
        }
    }

    public static String getAppVersionName(Context context)
    {
        // Default the version name if one is not found.
        String versionName = "1.0.0";

        // Get the version name.
        try {
            // Use the version name from the manifest.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException pme) {
            // Ignore the exception. Use and return the default version name.
        }

        // Return the version name.
        return(versionName);
    }

    /**
     * Creates a Base64 string from the SHA-1 hash of a string.
     * @param   string			String to create a SHA-1 hash for.
     * @return					Base64 string.
     */
    public static String sha1HexToBase64(String string) {
        // Retrieve the SHA1 hash of the string.
        String hashedString = sha1Utf16Hex(string);

        // Convert the hex string to a byte array.
        byte[] baseBytes = new byte[hashedString.length() / 2];
        for (int index = 0; index < hashedString.length(); ) {
            int radix = Short.parseShort(hashedString.substring(index, ++index), 16);
            radix <<= 4;
            radix += Short.parseShort(hashedString.substring(index, ++index), 16);
            baseBytes[(index / 2) - 1] = (byte) radix;
        }

        // Encode the bytes in base64 without line breaks.
        try {
            byte[] baseString = Base64.encode(baseBytes, Base64.NO_WRAP);
            return new String(baseString);
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Validates a license response.									<br/>
     * @param   response			The license response to validate.
     * @return                    	Whether or not the license response is valid.
     * @throws	LicenseException	Thrown if the response can't be parsed.
     */
    public static Boolean isLicenseValid (Context context, String response) throws LicenseException
    {
        // Validate the response.
        Boolean isValid = false;
        ByteArrayInputStream stream = null;
        if ((response != null) && (response.length() > 0))
        {
            try
            {
                // Parse the response.
                stream = new ByteArrayInputStream (response.getBytes("UTF-8"));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
                factory.setNamespaceAware(true);
                factory.setCoalescing(true);

                // Create the document builder.
                DocumentBuilder builder = factory.newDocumentBuilder();

                // Create the document and get the document elements.
                Document doc = builder.parse(stream);
                Element rootElement = doc.getDocumentElement();
                rootElement.normalize();

                // The response is valid if it has a single License node.
                NodeList licenseElements = doc.getElementsByTagName("License");
                isValid = (licenseElements.getLength() == 1);
            }
            catch (Exception ex)
            {
                // Log the error.
                AppUtils.logError(1089, ex);

                // Set the license error.
                String errorMessage = context.getString(
                        R.string.error_license_invalid_response) + ": " + response;
                LicenseException serverException = new LicenseException(errorMessage);

                // Throw it.
                throw serverException;
            }
            finally
            {
                // Close the stream, if applicable.
                StreamUtils.closeQuietly(stream);
            }
        }

        // Return an indication if the response is valid.
        return (isValid);
    }


    /**
     * Scrambles the key phrase: capitalizes it, replaces blanks with asterisks and reverses it.
     * @param	keyPhrase				Key phrase to scramble.
     * @return						Scrambled key phrase.
     */
    public static String scrambleKeyPhrase (String keyPhrase)
    {
        // Capitalize the string and replace the blanks with asterisks.
        String scrambled = keyPhrase.toUpperCase (Locale.US).replace (' ', '*');

        // Reverse the string.
        StringBuffer byteBuffer = new StringBuffer ();
        byteBuffer.append (scrambled);
        scrambled = byteBuffer.reverse ().toString ();

        // Return the scrambled key.
        return (scrambled);
    }

    /**
     * Ping content URL
     * @param rightsNugget	Rights nugget for the checkout.
     */
    public static void pingContentUrl(RightsNugget rightsNugget) {
        // Handle whether or not this is a rights nugget with a content URL.
        if ((rightsNugget == null) || (rightsNugget.notifyUrl == null) || (rightsNugget.notifyUrl.length() == 0)) {
            return;
        }
        String contentUrl = rightsNugget.notifyUrl;

        // Declare the connection handlers.
        HttpURLConnection connection = null;

        // Wrap the code in a try/catch/finally to close the resources regardless of success.
        try {
            // Create and open an http connection.
            connection = (HttpURLConnection) new URL(contentUrl).openConnection();

            // Set the user agent for the request.
            String userAgent = StorageUtils.getUserAgent(null);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            // Execute the (ping) get.
            int response = connection.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK)
                AppUtils.logError(1096, new Exception(String.valueOf(response)));
        } catch (Exception ex) {
            // Note in the log. This should never cause a problem for the checkout.
            AppUtils.logError(1096, ex);
        } finally {
            // Close the resources.
            StreamUtils.disconnect(connection);
        }
    }
}
