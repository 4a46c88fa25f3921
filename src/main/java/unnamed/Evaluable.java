/*
 * Interface for something that yields a CollectionContext when evaluated, with no input.
 */
package unnamed;

public interface Evaluable {
    CollectionContext evaluate();
}
