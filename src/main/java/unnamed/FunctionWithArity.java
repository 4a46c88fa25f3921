package unnamed;

/**
 * A function that knows how many parameters it takes.
 */
public interface FunctionWithArity {
    int getArity();
}
