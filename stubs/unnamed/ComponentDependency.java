// Stand-in for Firebase (not served): one dependency that a component declares: the type it
// needs, whether it needs one or the set of them (type 2), and how it is handed in (injection 0
// direct, 2 deferred, else provider).
package unnamed;

public final class ComponentDependency {
    public final QualifiedKey anInterface;
    public final int type;
    public final int injection;

    public ComponentDependency(QualifiedKey anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
