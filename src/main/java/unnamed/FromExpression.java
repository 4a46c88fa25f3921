package unnamed;

/** A source named in a FROM clause: a table name, or a sub-query (kind 7) that needs an alias. */
public class FromExpression implements FieldInfo {
    public final Object source;
    public final String name;
    public final int kind;

    public FromExpression(Object source, String name, int kind) {
        this.source = source;
        this.name = name;
        this.kind = kind;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public FieldInfo getEnclosing() {
        return null;
    }

    @Override
    public Class getRawClass() {
        return Object.class;
    }
}
