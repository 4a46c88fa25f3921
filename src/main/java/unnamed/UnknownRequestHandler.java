package unnamed;

/**
 * Fallback handler that accepts every request and fails it with an error.
 */
public final class UnknownRequestHandler extends RequestHandler {
    /**
     * Every request is accepted, so this handler fits only as the last fallback.
     */
    @Override
    public final boolean canHandle(Request2 request) {
        return true;
    }

    @Override
    public final Result createResult(Request2 request, int networkPolicy) {
        // This always throws, so no Result is ever produced.
        throw new IllegalStateException("Unrecognized type of request: " + request);
    }
}
