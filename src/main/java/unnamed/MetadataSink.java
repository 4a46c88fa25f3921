package unnamed;

import java.io.Serializable;

/**
 * Receives metadata entries by key.
 */
public interface MetadataSink {
    void put(int key, Serializable value);
}
