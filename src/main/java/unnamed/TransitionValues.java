/*
 * Pairs a View with a map of captured values and a list of transitions, and compares and hashes by
 * the view's identity together with the map's contents.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {
    public final HashMap values;
    public final ArrayList targetedTransitions;
    public final View view;

    public TransitionValues(final View view) {
        this.values = new HashMap();
        this.targetedTransitions = new ArrayList();
        this.view = view;
    }

    @Override
    public final boolean equals(final Object o) {
        // targetedTransitions plays no part in equality; two instances are equal when they hold
        // the same view object and equal maps.
        if (o instanceof TransitionValues && this.view == ((TransitionValues) o).view && this.values.equals(((TransitionValues) o).values)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals checks, so equal instances produce equal hashes.
        return this.view.hashCode() * 31 + this.values.hashCode();
    }

    @Override
    public final String toString() {
        String s = StringUtils.concat(new StringBuilder("TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n").append("    view = ").append(this.view)
                .append("\n").toString(), "    values:");
        // Each key is written on its own line, indented four spaces, as "key: value".
        for (Object key : this.values.keySet()) {
            s += "    " + key + ": " + this.values.get(key) + "\n";
        }
        return s;
    }
}
