package unnamed;

/** An expression with a sort order: 1 ascending, any other value descending. */
public class OrderedExpression implements FieldInfo {
    public final FieldInfo expression;
    public final int order;

    public OrderedExpression(FieldInfo expression, int order) {
        this.expression = expression;
        this.order = order;
    }

    @Override
    public String getName() {
        return expression.getName();
    }

    @Override
    public int getKind() {
        return 8;
    }

    @Override
    public FieldInfo getEnclosing() {
        return expression;
    }

    @Override
    public Class getRawClass() {
        return expression.getRawClass();
    }
}
