package unnamed;

/**
 * The reflected form of a function reference; its text names the function.
 */
public interface ReflectedFunction {
    String toString();
}
