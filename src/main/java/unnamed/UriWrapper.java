/*
 * Wraps a media URI taken from a TaggedDelegate's delegate. Equality needs matching URIs and a
 * true Util.a(null, null), and the hash is the URI hash times 31.
 */
package unnamed;

import android.net.Uri;

public final class UriWrapper implements Bundleable {

    /** The URI of the media item. */
    public final Uri uri;

    static {
        // Reading Util here triggers its static initialization before the fields below.
        int utilValue = Util.a;
    }

    /**
     * Character.MAX_RADIX is 36, and zero written in any radix is "0".
     */
    public static final String MIME_KEY = Integer.toString(0, Character.MAX_RADIX);
    public static final BundleCreator CREATOR =
            new BundleCreator(26);

    public UriWrapper(TaggedDelegate repeatMode) {
        // The delegate is cast to Uri, so a delegate of any other type throws ClassCastException
        // here.
        Uri uri = (Uri) repeatMode.delegate;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UriWrapper)) {
            return false;
        }

        UriWrapper other = (UriWrapper) obj;

        return uri.equals(other.uri) && Util.a(null, null);
    }

    @Override
    public final int hashCode() {
        return uri.hashCode() * 31;
    }
}
