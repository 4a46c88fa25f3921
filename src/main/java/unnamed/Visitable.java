/*
 * Contract for objects that accept a visit from another Visitable.
 */
package unnamed;

public interface Visitable {
    void visit(Visitable other);
}
