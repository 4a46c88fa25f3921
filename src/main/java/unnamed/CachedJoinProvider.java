/*
 * Same shape for JoinValueSource: a shared INSTANCE forwards a() to the IsoDateUtils.memoize
 * wrapper and casts the result to JoinValue.
 */
package unnamed;

public final class CachedJoinProvider implements Supplier {

    public static final CachedJoinProvider INSTANCE = new CachedJoinProvider();

    public final Supplier provider;

    public CachedJoinProvider() {
        provider = IsoDateUtils.memoize(new SupplierAdapter(new JoinValueSource()));
    }

    @Override
    public Object a() {
        return (JoinValue) provider.a();
    }
}
