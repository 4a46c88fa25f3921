package unnamed;

/**
 * protobuf-lite's EnumVerifier for the status of a ProtoSettings: a number is in range when the
 * message knows it.
 */
public final class StatusVerifier {
    public static final StatusVerifier INSTANCE = new StatusVerifier();

    public boolean isInRange(int number) {
        return StreamUtils.resolveStatus(number) != 0;
    }
}
