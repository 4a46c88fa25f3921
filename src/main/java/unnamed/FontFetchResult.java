package unnamed;

import androidx.core.provider.FontsContractCompat;

/**
 * The answer of a downloadable-fonts provider: status 0 with the fonts found (maybe none), or 1
 * when the provider's certificates didn't match, with no fonts.
 */
public final class FontFetchResult {
    public final int statusCode;
    public final FontsContractCompat.FontInfo[] fonts;

    public FontFetchResult(int statusCode, FontsContractCompat.FontInfo[] fonts) {
        this.statusCode = statusCode;
        this.fonts = fonts;
    }
}
