package unnamed;

import java.util.ArrayDeque;

/**
 * A first-in first-out buffer that keeps at most capacity items, dropping the oldest to make room.
 */
public final class BoundedBuffer {
    public final int capacity;
    public final ArrayDeque<Object> items = new ArrayDeque<>();

    public BoundedBuffer(int capacity) {
        this.capacity = capacity;
    }
}
