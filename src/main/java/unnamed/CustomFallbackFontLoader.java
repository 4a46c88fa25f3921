/*
 * Builds Android Typefaces from font resources or font files through the platform FontFamily and
 * Typeface.CustomFallbackBuilder APIs. Each entry becomes a Font added to one FontFamily. Entries
 * that throw IOException are skipped, and the typeface style comes from the family member closest
 * to the requested style bits. Any other exception makes the method return null. The stream and
 * match overrides always throw, so callers must use the resource or file paths.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;
import java.io.InputStream;

public final class CustomFallbackFontLoader extends DialogParcelUtils {
    /**
     * Bit 1 of style asks for weight 700 (else 400) and bit 2 asks for italic slant. The font with
     * the smallest styleDistance wins; ties keep the earlier font, so index 0 wins when all are
     * equal. The family must hold at least one font because getFont(0) is read first.
     */
    public static Font findBestFont(FontFamily family, int style){
        FontStyle desiredStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font bestFont = family.getFont(0);
        int minDistance = styleDistance(desiredStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            Font font = family.getFont(i);
            int distance = styleDistance(desiredStyle, font.getStyle());
            if (distance < minDistance) {
                minDistance = distance;
                bestFont = font;
            }
        }
        return bestFont;
    }

    /**
     * Weight difference counts in whole hundreds, plus 2 for a slant mismatch. Example: desired
     * 700 italic against 400 upright gives 3 + 2 = 5; against 600 italic it gives 1; a 50-unit
     * weight gap counts as 0 through integer division.
     */
    public static int styleDistance(FontStyle desired, FontStyle current) {
        return (Math.abs(desired.getWeight() - current.getWeight()) / 100) +
                (desired.getSlant() == current.getSlant() ? 0 : 2);
    }

    /**
     * Returns null when no entry could be loaded; a failure after loading, such as in building the
     * family, is also caught and returns null.
     */
    @Override
    public final Typeface createFromFontInfo(Context context, FontFamilyEntry familyReq, Resources resources, int style) {
        try {
            FontFamily.Builder builder = null;
            for (FontFileResourceEntry fontSpec: familyReq.entries) {
                try {
                    Font font = new Font.Builder(resources, fontSpec.getResourceId())
                            .setWeight(fontSpec.getWeight())
                            .setSlant(fontSpec.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontSpec.getTtcIndex())
                            .setFontVariationSettings(fontSpec.getVariationSettings())
                            .build();
                    // FontFamily.Builder needs its first font in the constructor, so it is created
                    // lazily from the first entry that loads.
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                    // Skip to next resource ID
                    continue;
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            Font bestFont = findBestFont(family, style);
            // Setting the style to the best font's own style makes the typeface resolve to that
            // member of the family.
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(bestFont.getStyle())
                    .build();
        }catch (Exception e) {
            return null;
        }
    }


    /**
     * Opens each font URI read-only through the content resolver; a null descriptor or an
     * IOException skips that font.
     */
    @Override
    public final Typeface createFromFontFiles(Context context, FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;

            for (FontInfo fontInfo : fonts) {
                try {
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(fontInfo.getUri(), "r", null);
                    if (pfd == null) {
                        continue; // Try next font
                    }

                    // The descriptor is closed when this block ends, after the Font has been built
                    // from it.
                    try (ParcelFileDescriptor autopfd = pfd) {
                        Font font = new Font.Builder(pfd)
                                .setWeight(fontInfo.getWeight())
                                .setSlant(fontInfo.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                                .setTtcIndex(fontInfo.getTtcIndex())
                                .build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(font);
                        } else {
                            builder.addFont(font);
                        }
                    }
                } catch (IOException e) {
                    // Skip to next font
                }
            }

            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            Font bestFont = findBestFont(family, style);
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(bestFont.getStyle())
                    .build();
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public final Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        // Always throws, whatever the arguments.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final FontInfo findBestMatch(FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createTypefaceFromResource(Context context, Resources resources, int resId, String tempFilePath, int style) {
        try {
            Font font = new Font.Builder(resources,resId).build();
            FontFamily family= new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        }catch (Exception e){
            return null;
        }
    }
}
