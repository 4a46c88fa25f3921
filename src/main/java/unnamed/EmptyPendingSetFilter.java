/*
 * Before the inherited appendOrderAndLimit runs, fills in a column for a query that names none:
 * with a target, no columns and at least one source, the first primary-key field of the first
 * source is added.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class EmptyPendingSetFilter extends MultiRoleHelper {

    /**
     * obj must be an Upstream, or the cast throws ClassCastException.
     */
    @Override
    public final void generate(SerializationContext context, Object obj) {
        appendOrderAndLimit(context, (Upstream)obj);
    }

    @Override
    public final void appendOrderAndLimit(SerializationContext context, Upstream query) {
        if (query instanceof Upstream && query.target != null) {
            Set columns = query.columns;
            if (columns == null || columns.isEmpty()) {
                Set sources = query.sources;
                if (sources != null && !sources.isEmpty()) {
                    Iterator iterator = ((FieldContainer)(EmptyMarker)sources.iterator().next()).fields.iterator();
                    TypeDescriptor typeDescriptor;
                    do {
                        // Reaching the end without a primary key hands the query to super
                        // unchanged; a null query, or one without a target or sources, goes
                        // straight there too.
                        if (!iterator.hasNext()) {
                            super.appendOrderAndLimit(context, query);
                            return;
                        }
                        typeDescriptor = (TypeDescriptor)iterator.next();
                    } while (!((CollectionType)typeDescriptor).primaryKey);
                    query.addField((FieldInfo)typeDescriptor);
                }
            }
        }
        super.appendOrderAndLimit(context, query);
    }

    public EmptyPendingSetFilter(int n) {
        super(n);
    }
}
