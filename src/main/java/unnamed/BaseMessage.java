package unnamed;

/** A generated protocol-buffer message. */
public abstract class BaseMessage {
}
