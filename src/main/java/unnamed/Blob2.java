package unnamed;

/**
 * Experiment ids as a blob encoder reads them.
 */
public abstract class Blob2 extends Blob {
}
