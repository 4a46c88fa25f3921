package unnamed;

/** A container's rules or values could not be parsed. */
public final class RuleParseException extends Exception {
    public RuleParseException(String message) {
        super(message);
    }
}
