package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** An entity type (a table): its name, key attributes and the keys a MERGE matches on. */
public class EntityType {
    public final String name;
    public final Set keys = new LinkedHashSet();
    public final Set mergeKeys = new LinkedHashSet();

    public EntityType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
