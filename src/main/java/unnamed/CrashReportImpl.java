// Stand-in for a crash-reporting internal (not served): a crash report, compared by identity.
package unnamed;

public final class CrashReportImpl extends CrashReport {
}
