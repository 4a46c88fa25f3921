// Stand-in for a Play services/Firebase internal (not served) of which MediaImportHelper keeps a
// shared instance that nothing uses; kind picks its role in the library, which needs none here.
package unnamed;

public final class WorkQueue {
    public final int kind;

    public WorkQueue(int kind) {
        this.kind = kind;
    }
}
