/*
 * TypeInfo for the null type, with fixed type id 2, fixed name "null" and whatever class the
 * constructor receives.
 */
package unnamed;

public final class NullTypeInfo extends TypeInfo {
    public final Class javaClass;
    public final String name;

    public NullTypeInfo(Class cls) {
        this.name = "null";
        this.javaClass = cls;
    }

    @Override // unnamed.TypeInfo
    public final int getTypeId() {
        return 2;
    }

    @Override // unnamed.TypeInfo
    public final Class getJavaClass() {
        return this.javaClass;
    }

    @Override // unnamed.TypeInfo
    public final String getName() {
        return this.name;
    }
}
