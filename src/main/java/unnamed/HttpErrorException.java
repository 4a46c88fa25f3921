package unnamed;

/** A server answer whose URL carries "errordetails=": url is that (lowercased) URL. */
public final class HttpErrorException extends Exception {
    public final String url;

    public HttpErrorException(String url) {
        super(url);
        this.url = url;
    }
}
