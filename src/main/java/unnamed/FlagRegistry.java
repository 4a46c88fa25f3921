package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The flags that are read as configuration. Reading either list makes sure the registry is set
 * up before a flag is read.
 */
public final class FlagRegistry {
    public static final List FLAGS = new ArrayList();
    public static final List flags = FLAGS;
}
