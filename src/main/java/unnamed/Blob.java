package unnamed;

/**
 * datatransport's experiment ids, the type their encoder is registered under.
 */
public abstract class Blob {
}
