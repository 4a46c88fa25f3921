// Stand-in for a crash-reporting internal (not served): the type of a crash report that
// CrashReportWithSessionId keeps with its session and file. Nothing is sent.
package unnamed;

public abstract class CrashReport {
}
