package unnamed;

import java.util.Iterator;

/**
 * The output of one statement: the query being written, the text it goes to, the serializer that
 * binds the parameter values for each "?", and the table aliases when they are used.
 */
public class SerializationContext {
    public final QueryWriter output;
    public final Object serializer;
    public final Upstream query;
    public final AliasGenerator aliases = new AliasGenerator();
    public boolean useAliases;

    public SerializationContext(QueryWriter output, Object serializer, Upstream query) {
        this.output = output;
        this.serializer = serializer;
        this.query = query;
    }

    public void appendColumn(FieldInfo column) {
        appendExpression(column);
    }

    public void appendExpression(FieldInfo expression) {
        if (useAliases && expression instanceof CollectionType
                && ((CollectionType) expression).declaringType != null) {
            String table = ((CollectionType) expression).declaringType.toString();
            output.append(aliases.aliasFor(table) + "." + expression.getName(), true);
        } else {
            output.appendName(expression.getName());
        }
    }

    /** The sources of the query, comma separated, each with its alias when aliases are used. */
    public void appendFromClause() {
        if (query.sources == null) {
            return;
        }
        Iterator iterator = query.sources.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next().toString();
            output.appendName(name);
            if (useAliases) {
                output.appendName(aliases.aliasFor(name));
            }
            if (iterator.hasNext()) {
                output.comma();
            }
        }
        output.space();
    }

    /** Writes a nested SELECT for the given query. */
    public void appendQuery(Upstream nested) {
        new MultiRoleHelper(0).generate(new SerializationContext(output, serializer, nested), nested);
    }

    public void appendSeparator() {
        output.space();
    }

    /** Writes "name = ?" and hands the value to the serializer for that parameter. */
    public void writeField(FieldInfo field, Object value) {
        output.appendName(field.getName());
        output.append("= ?", true);
        ((ValueSerializer) serializer).serialize(field, value);
    }
}
