package unnamed;

/** An absolute URL and its scheme; the query is the text between '?' and '#'. */
public final class UrlParts {
    public final String url;
    public final String scheme;

    public UrlParts(String url) {
        this.url = url;
        this.scheme = url.substring(0, url.indexOf(':'));
    }

    /** The encoded query, or null when the URL has no '?'. */
    public String getQuery() {
        int mark = url.indexOf('?');
        if (mark < 0) {
            return null;
        }
        int hash = url.indexOf('#', mark);
        return url.substring(mark + 1, hash < 0 ? url.length() : hash);
    }
}
