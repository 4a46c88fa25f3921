package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Gives each table name a short alias ("a", "b", ...) and remembers which aliases were written. */
public class AliasGenerator {
    public final Map aliases = new HashMap();
    public final Set used = new HashSet();
    public char next = 'a';

    public String aliasFor(String name) {
        String alias = (String) aliases.get(name);
        if (alias == null) {
            alias = String.valueOf(next++);
            aliases.put(name, alias);
        }
        return alias;
    }
}
