package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The fonts fetched from a font provider: typefaces by request and style, the one background
 * thread fetches run on, and the notifiers waiting for a fetch in flight, by key.
 */
public final class FontCache {
    public static final MemoryCache cache = new MemoryCache(16);
    public static final Object lock = new Object();
    public static final HashMap<String, ArrayList> pending = new HashMap<>();
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<>(), runnable -> {
                Thread thread = new Thread(runnable, "fonts");
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            });

    /**
     * The typeface of the request in the given style: cached, or fetched from the provider and
     * cached. Failures give the provider's codes: -1 provider not found, -2 wrong certificates,
     * -3 load error, 1 font not found, or a font's own result code.
     */
    public static TypefaceResult fetchTypeface(String key, Context context, FontRequest request, int style) {
        Typeface cached = (Typeface) cache.get(key);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            return new TypefaceResult(result.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_WRONG_CERTIFICATES ? -2 : -3);
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            return new TypefaceResult(1);
        }
        for (FontsContractCompat.FontInfo font : fonts) {
            int code = font.getResultCode();
            if (code != 0) {
                return new TypefaceResult(code < 0 ? -3 : code);
            }
        }
        Typeface typeface = TypefaceLoader.implementation.createFromFontFiles(context, fonts, style);
        if (typeface == null) {
            return new TypefaceResult(-3);
        }
        cache.put(key, typeface);
        return new TypefaceResult(typeface);
    }
}
