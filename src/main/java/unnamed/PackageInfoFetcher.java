package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fetches package information; kind tells the owner's use of it (18 file cache, 16 session
 * store, 26 HTTP client, 12 date parser). generateId gives a download's id from its URL and path.
 */
public class PackageInfoFetcher implements ParsingLoadable.Parser<Long> {
    public final int kind;

    public PackageInfoFetcher(int kind) {
        this.kind = kind;
    }

    /** Kind 12: the first line of a time server's answer, an xs:dateTime, in milliseconds since the epoch. */
    @Override
    public Long parse(Uri uri, InputStream inputStream) throws IOException {
        String line = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).readLine();
        return Util.parseXsDateTime(line);
    }

    /** The signing certificates of packageName. */
    public Signature[] fetchSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * The id of the download of url into path: the hash code of the MD5 hex digest of url, "p"
     * and path, with "@dir" added when path is a directory.
     */
    public static int generateId(String url, String path, boolean pathAsDirectory) {
        String key = url + "p" + path + (pathAsDirectory ? "@dir" : "");
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            String hex = String.format("%032x", new BigInteger(1, hash));
            return hex.hashCode();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
