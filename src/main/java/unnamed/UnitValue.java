/*
 * Singleton Value where any UnitValue equals any other, and all share one class-based hash code.
 */
package unnamed;

public final class UnitValue extends Value {

    /**
     * The one and only {@link UnitValue} instance.
     */
    public static final UnitValue instance = new UnitValue();

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof UnitValue;
    }

    @Override
    public final int hashCode() {
        return UnitValue.class.hashCode();
    }
}
