package unnamed;

import java.util.Collections;
import java.util.List;

/** A function of a container's runtime section: its name, parameter names and instructions. */
public final class RuntimeFunction {
    public final String name;
    public final List paramNames;
    public final List instructions;

    public RuntimeFunction(String name, List paramNames, List instructions) {
        this.name = name;
        this.paramNames = Collections.unmodifiableList(paramNames);
        this.instructions = Collections.unmodifiableList(instructions);
    }
}
