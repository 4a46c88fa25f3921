package unnamed;

import android.graphics.Typeface;

/** The outcome of a font request: the typeface (a), or null with the failure code (b, 0 on success). */
public final class TypefaceResult {
    public final Typeface a;
    public final int b;

    public TypefaceResult(Typeface typeface) {
        this.a = typeface;
        this.b = 0;
    }

    public TypefaceResult(int resultCode) {
        this.a = null;
        this.b = resultCode;
    }
}
