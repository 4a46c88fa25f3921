/*
 * Interface for objects that can be acquired, peeked, flushed, released and given a SizedBuffer.
 */
package unnamed;

public interface ResourceHandle {
    Object acquire();

    void attach(SizedBuffer sizedBuffer);

    void flush();

    Object peek();

    void release();
}
