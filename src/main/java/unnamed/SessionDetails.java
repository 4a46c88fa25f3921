/*
 * Value type identified only by its session id. equals and hashCode both use that one string. The
 * constructor passes the id to ParameterChecks before storing it.
 */
package unnamed;

public final class SessionDetails {

    public final String sessionId;

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails details = (SessionDetails) other;
            return ParameterChecks.areEqual(this.sessionId, details.sessionId);
        }
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ')';
    }

    public SessionDetails(final String sessionId) {
        ParameterChecks.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }
}
