package unnamed;

import android.os.Bundle;

/**
 * Stand-in for a conditional user property of Play services measurement (not served): its fields
 * as a bundle, with "name" and "origin" among them.
 */
public final class ConditionalPropertyData {
    public final Bundle fields;

    public ConditionalPropertyData(Bundle fields) {
        this.fields = fields;
    }
}
