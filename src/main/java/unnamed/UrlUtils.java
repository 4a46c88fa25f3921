package unnamed;

import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * URL helpers.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The last path segment of the URL, without its query or fragment. */
    public static String fileNameFromUrl(String url) {
        int end = findDelimiter(0, url.length(), url, "?#");
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The URL of the site and the path, formatted with the language and the encoded reference. */
    public static String buildLocalizedUrl(OmcActivity activity, String site, String path, String language, String reference) {
        return String.format(site + path, language, reference);
    }

    /** The index of the first of delimiters in input from pos up to limit, else limit. */
    public static int findDelimiter(int pos, int limit, String input, String delimiters) {
        for (int i = pos; i < limit; i++) {
            if (delimiters.indexOf(input.charAt(i)) != -1) {
                return i;
            }
        }
        return limit;
    }
}
