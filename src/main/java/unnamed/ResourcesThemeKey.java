/*
 * Value key pairing a Resources object with a theme, equal and hashed by both fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        super();
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other == null) {
            return false;
        }

        if(this.getClass() != other.getClass()) {
            return false;
        }

        ResourcesThemeKey key = (ResourcesThemeKey)other;
        // resources must be non-null or this call throws. theme may be null on either side, and
        // two null themes compare equal.
        if(this.resources.equals(key.resources) && Objects.equals(this.theme, key.theme)) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal keys always hash alike.
        return Objects.hash(this.resources, this.theme);
    }
}
