/*
 * Shared supplier whose get casts the delegate's value to Holder. The delegate wraps a
 * SupplierAdapter over a new ContextHolder.
 */
package unnamed;

public final class HolderSupplier implements ValueProvider {
    public final ValueProvider delegate;

    public static final HolderSupplier INSTANCE = new HolderSupplier();

    public HolderSupplier() {
        SupplierAdapter adapter = new SupplierAdapter(new ContextHolder());
        delegate = SupplierUtils.wrap(adapter);
    }

    @Override
    public final Object get() {
        return (Holder) delegate.get();
    }
}
