package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One query under construction: its statement type (an ordinal: select, insert, update, upsert,
 * delete, truncate), sources, selection, values and ORDER BY / LIMIT parts.
 */
public class Upstream {
    public int type;
    public Object target;
    public boolean distinct;
    public Set sources;
    public Set selection;
    public Set columns;
    public Map values;
    /** 1 writes the values as a VALUES list (and DEFAULT VALUES when there are none). */
    public int insertMode;
    public Collection orderBy;
    public Integer limit;

    public void addField(FieldInfo field) {
        if (columns == null) {
            columns = new LinkedHashSet();
        }
        columns.add(field);
    }
}
