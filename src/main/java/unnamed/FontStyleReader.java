package unnamed;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * Reads weight and italic from a font candidate when the best match for a style is chosen:
 * kind 0 reads a font file entry of a font family resource, kind 1 a font from a provider.
 */
public final class FontStyleReader {
    public final int kind;

    public FontStyleReader(int kind) {
        this.kind = kind;
    }

    public int getWeight(Object font) {
        return this.kind == 0 ? ((FontResourcesParserCompat.FontFileResourceEntry) font).getWeight()
                : ((FontsContractCompat.FontInfo) font).getWeight();
    }

    public boolean isItalic(Object font) {
        return this.kind == 0 ? ((FontResourcesParserCompat.FontFileResourceEntry) font).isItalic()
                : ((FontsContractCompat.FontInfo) font).isItalic();
    }
}
