package unnamed;

/**
 * A crash report's file, the type its encoder reads.
 */
public abstract class FileContents {
}
