package unnamed;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;

/** A font family read from a font resource: its font files. */
public final class FontFamilyEntry {
    public final FontFileResourceEntry[] entries;

    public FontFamilyEntry(FontFileResourceEntry[] entries) {
        this.entries = entries;
    }
}
