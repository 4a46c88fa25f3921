package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra values handed to a factory when it creates an object. */
public class CreationParams {
    public final Map values = new LinkedHashMap();
}
