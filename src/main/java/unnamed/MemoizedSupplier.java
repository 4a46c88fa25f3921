/*
 * Shared supplier whose get returns the value of a delegate built by SupplierUtils.memoize over an
 * InstanceSupplier.
 */
package unnamed;

public final class MemoizedSupplier implements Supplier {
    public static final MemoizedSupplier instance = new MemoizedSupplier();
    public final Supplier delegate;

    public MemoizedSupplier() {
        SuppliedValueImpl source = new SuppliedValueImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier(source);
        this.delegate = SupplierUtils.memoize(instanceSupplier);
    }

    @Override // unnamed.Supplier
    public final Object get() {
        // A non-SuppliedValue result from the delegate throws ClassCastException here.
        return (SuppliedValue) this.delegate.get();
    }
}
