/*
 * Forwards both ValueSupplier methods to a wrapped ValueSupplier, returning its results and
 * letting its exceptions pass through.
 */
package unnamed;

public final class DelegatingCallable implements ValueSupplier
{
    public final ValueSupplier delegate;

    public DelegatingCallable(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.ValueSupplier
    public final Object call() throws Exception
    {
        return this.delegate.call();
    }

    @Override // unnamed.ValueSupplier
    public final Object value()
    {
        return this.delegate.value();
    }
}
