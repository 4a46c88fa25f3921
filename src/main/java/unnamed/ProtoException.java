/*
 * RuntimeException tagged with an integer kind that the constructors set and getMessage consults;
 * kind 1 always reports a fixed cause-chain header instead of the stored message.
 */
package unnamed;

public class ProtoException extends RuntimeException {
    public final int kind;

    public ProtoException(String str, int kind) {
        super(str);
        this.kind = kind;
    }

    public ProtoException(int kind, boolean z) {
        super();
        this.kind = kind;
    }

    public ProtoException(int kind) {
        // Kind 9 gets the missing-required-fields text, and every other kind gets the surface
        // timeout text.
        super(kind != 9 ?
                "Detaching surface timed out." :
                "Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        this.kind = kind;
    }

    public ProtoException(Throwable th) {
        super(th);
        // Wrapping a cause always yields kind 7.
        this.kind = 7;
    }

    public ProtoException(int kind, String str, Throwable th) {
        super(str, th);
        this.kind = kind;
    }

    @Override
    public String getMessage() {
        switch (this.kind) {
            case 1:
                return "Chain of Causes for CompositeException In Order Received =>";
            default:
                return super.getMessage();
        }
    }
}
