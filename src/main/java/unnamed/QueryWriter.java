package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds SQL text. Keywords and names are followed by one space; comma and closing parenthesis
 * first drop a trailing space, so lists read "a, b" and "(a)".
 */
public class QueryWriter implements TokenWriter {
    public final StringBuilder sql = new StringBuilder();

    public QueryWriter keyword(Keyword... keywords) {
        for (Keyword keyword : keywords) {
            sql.append(keyword.name()).append(' ');
        }
        return this;
    }

    /** Appends the value's text, then a space when space is true. */
    public QueryWriter append(Object value, boolean space) {
        sql.append(value);
        if (space) {
            sql.append(' ');
        }
        return this;
    }

    @Override
    public void append(String token, boolean space) {
        append((Object) token, space);
    }

    public QueryWriter write(String token, boolean space) {
        return append((Object) token, space);
    }

    public QueryWriter appendName(String name) {
        return append((Object) name, true);
    }

    public QueryWriter appendAttribute(TypeDescriptor attribute) {
        return append((Object) attribute.getName(), false);
    }

    /** Writes prefix.name, as in "EXCLUDED.name". */
    public QueryWriter appendPrefixed(String prefix, TypeDescriptor attribute) {
        return append((Object) (prefix + "." + attribute.getName()), false);
    }

    public QueryWriter appendPart(TypeDescriptor type) {
        return append((Object) type.getName(), true);
    }

    /** The distinct tables that own the given attributes, comma separated. */
    public QueryWriter appendTables(Set attributes) {
        Set tables = new LinkedHashSet();
        for (Object attribute : attributes) {
            Object type = ((CollectionType) attribute).declaringType;
            tables.add(type == null ? ((FieldInfo) attribute).getName() : type.toString());
        }
        return commaSeparated(tables, null).space();
    }

    /** The names of the given attributes, comma separated. */
    public QueryWriter appendColumns(Set attributes) {
        return commaSeparated(attributes, (writer, attribute) -> writer.append(((FieldInfo) attribute).getName(), false));
    }

    public QueryWriter space() {
        if (sql.length() > 0 && sql.charAt(sql.length() - 1) != ' ') {
            sql.append(' ');
        }
        return this;
    }

    public QueryWriter appendSpace() {
        return space();
    }

    public QueryWriter comma() {
        trimSpace();
        sql.append(", ");
        return this;
    }

    public QueryWriter openParenthesis() {
        sql.append('(');
        return this;
    }

    public QueryWriter closeParenthesis() {
        trimSpace();
        sql.append(')');
        return this;
    }

    public QueryWriter beginGroup() {
        return openParenthesis();
    }

    public QueryWriter endGroup() {
        return closeParenthesis();
    }

    public QueryWriter endList() {
        return space();
    }

    /** Writes each item through writer (its text when writer is null), with commas between. */
    public QueryWriter commaSeparated(Iterable items, ObjectWriter writer) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (writer == null) {
                append(item, false);
            } else {
                writer.write(this, item);
            }
            if (iterator.hasNext()) {
                comma();
            }
        }
        return this;
    }

    public QueryWriter writeList(Iterable items, ObjectWriter writer) {
        return commaSeparated(items, writer);
    }

    private void trimSpace() {
        while (sql.length() > 0 && sql.charAt(sql.length() - 1) == ' ') {
            sql.setLength(sql.length() - 1);
        }
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
