package unnamed;

/** The scope an expression is evaluated in; provider supplies its values. */
public class EvaluationScope {
    public Object provider;
}
