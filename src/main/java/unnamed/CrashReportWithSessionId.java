/*
 * Value object pairing a crash report with a session id and a file, with equals, hashCode and
 * toString over all three fields.
 */
package unnamed;

import java.io.File;

public final class CrashReportWithSessionId {
    public final CrashReport report;
    public final File reportFile;
    public final String sessionId;

    /**
     * Only sessionId is null-checked and throws NullPointerException; equals and hashCode call
     * methods on report and reportFile, so both are expected non-null.
     */
    public CrashReportWithSessionId(CrashReportImpl report, String sessionId, File reportFile) {
        this.report = report;
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        } else {
            this.sessionId = sessionId;
            this.reportFile = reportFile;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            boolean equal;
            if (o instanceof CrashReportWithSessionId) {
                CrashReportWithSessionId other = (CrashReportWithSessionId)o;
                // Equality needs the other object to be this class and all three fields equal by
                // their own equals.
                if (this.report.equals(other.report) && this.sessionId.equals(other.sessionId) && this.reportFile.equals(other.reportFile)) {
                    equal = true;
                    return equal;
                }
            }

            equal = false;
            return equal;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes by alternating xor with 1000003 and multiplication by
        // it, so swapping field values changes the result.
        return ((this.report.hashCode() ^ 1000003) * 1000003 ^ this.sessionId.hashCode()) * 1000003 ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CrashlyticsReportWithSessionId{report=");
        sb.append(this.report);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", reportFile=");
        sb.append(this.reportFile);
        sb.append("}");
        return sb.toString();
    }
}
