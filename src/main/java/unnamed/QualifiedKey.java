package unnamed;

/** A component type qualified by an annotation, as a lookup key of a component container. */
public final class QualifiedKey {
    public final Class qualifier;
    public final Class type;

    public QualifiedKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** The key of a type asked for without a qualifier. */
    public static QualifiedKey of(Class type) {
        return new QualifiedKey(Unqualified.class, type);
    }

    /** The qualifier of a key that has none. */
    public @interface Unqualified {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedKey && qualifier.equals(((QualifiedKey) o).qualifier)
                && type.equals(((QualifiedKey) o).type);
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode() * 1000003 ^ type.hashCode();
    }

    @Override
    public String toString() {
        return "@" + qualifier.getName() + " " + type.getName();
    }
}
