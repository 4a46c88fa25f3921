package unnamed;

/**
 * A queue that a consumer may drain directly in place of receiving items one by one.
 * requestFusion returns the fusion mode granted; offer may be refused by read-only queues.
 */
public interface FusibleQueue {
    boolean offer(Object value);

    Object poll();

    boolean isEmpty();

    void clear();

    void cancel();

    int requestFusion();
}
