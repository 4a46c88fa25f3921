package unnamed;

/** Options an operator is created with. */
public interface OperatorConfig {
}
