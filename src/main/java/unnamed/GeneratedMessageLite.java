package unnamed;

/** A generated lite message; memoizedSerializedSize caches its size, -1 until computed. */
public abstract class GeneratedMessageLite extends BaseMessage {
    public int memoizedSerializedSize = -1;
}
