/*
 * A final subclass of StorageUtils that declares no members of its own.
 */
package unnamed;

public final class NoOpSubtype extends StorageUtils {

}
