/*
 * Exposes one shared INSTANCE whose a() forwards to an IsoDateUtils.memoize wrapper around an
 * InstanceValueSource and casts the result to InstanceValue.
 */
package unnamed;

public final class CachedInstanceSupplier implements Supplier {

    public static final CachedInstanceSupplier INSTANCE = new CachedInstanceSupplier();

    public final Supplier provider;

    public CachedInstanceSupplier() {
        provider = IsoDateUtils.memoize(new SupplierAdapter(new InstanceValueSource()));
    }

    @Override
    public InstanceValue a() {
        return (InstanceValue) provider.a();
    }
}
