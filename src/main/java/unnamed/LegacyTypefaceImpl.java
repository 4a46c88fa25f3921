package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.InputStream;

/**
 * The typeface factory of platforms without font families: the font file closest to the asked
 * style (bit 1 bold, bit 2 italic) is loaded through a temporary file.
 */
public class LegacyTypefaceImpl extends DialogParcelUtils {

    @Override
    public Typeface createFromFontInfo(Context context, FontFamilyEntry entry, Resources resources, int style) {
        FontFileResourceEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        for (FontFileResourceEntry file : entry.entries) {
            int score = Math.abs(file.getWeight() - weight) * 2 + (file.isItalic() == italic ? 0 : 1);
            if (best == null || score < bestScore) {
                best = file;
                bestScore = score;
            }
        }
        return best == null ? null : createTypefaceFromResource(context, resources, best.getResourceId(), best.getFileName(), style);
    }

    @Override
    public Typeface createFromFontFiles(Context context, FontInfo[] fonts, int style) {
        if (fonts.length < 1) {
            return null;
        }
        FontInfo best = findBestMatch(fonts, style);
        try (InputStream in = context.getContentResolver().openInputStream(best.getUri())) {
            return createTypefaceFromStream(context, in);
        } catch (Exception e) {
            return null;
        }
    }
}
