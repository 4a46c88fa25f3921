// Stand-in for a Play services/Firebase internal (not served) of which MediaImportHelper keeps a
// shared instance that nothing uses.
package unnamed;

public final class EventSink {
}
