/*
 * Holds an instruction name and a list of values, and getValue and toString both render them as
 * text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NamedInstruction extends EvaluationResult
{

    public final String name;
    public final List values;

    public NamedInstruction(String name, ArrayList values)
    {
        Preconditions.checkNotNull(name, "Instruction name must be a string.");
        this.name = name;
        this.values = values;
    }

    @Override
    public final Object getValue()
    {
        return toString();
    }

    /**
     * For example, name "x" with values [1, 2] renders as "*x: [1, 2]".
     */
    @Override
    public final String toString()
    {
        String text = values.toString();
        return "*" + name + ": " + text;
    }
}
