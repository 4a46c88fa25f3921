package unnamed;

/** Settings of an HTTP client under construction; cache is its response cache. */
public class ClientBuilder {
    public Object cache;
}
