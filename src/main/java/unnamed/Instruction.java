package unnamed;

import java.util.ArrayList;

/** One instruction of a runtime function: its operation name and its arguments (nested instructions or literals). */
public final class Instruction {
    public final String name;
    public final ArrayList args;

    public Instruction(String name, ArrayList args) {
        this.name = name;
        this.args = args;
    }
}
