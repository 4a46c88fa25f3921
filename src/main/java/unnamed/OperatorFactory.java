package unnamed;

/** Wraps an upstream source in an operator. */
public interface OperatorFactory {
    Object createOperator(Upstream upstream);
}
