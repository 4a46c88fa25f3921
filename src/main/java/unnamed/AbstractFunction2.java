package unnamed;

import java.io.Serializable;

/**
 * Contains the implementations required for basic
 * functioning of a function or function literal.
 */
public abstract class AbstractFunction2 implements Function2, Serializable {
    /**
     * The fixed number of parameters, reported by getArity.
     */
    public final int arity;

    public AbstractFunction2(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        Reflection.factory.getClass();
        // The text comes from renderLambdaToString. A null result fails checkNotNull instead of
        // being returned.
        String rendered = TypeReference.renderLambdaToString(this);
        Intrinsics.checkNotNull(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
