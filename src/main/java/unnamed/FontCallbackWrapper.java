/*
 * Wraps a font callback so that a retrieved typeface is first applied to a text paint through the
 * text appearance and then forwarded. Failures pass straight through with their code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends CryptoUtils {
    public final Context context;
    public final CryptoUtils fontCallback;
    public final TextAppearanceStyle mTypeface;
    public final TextPaint mTextPaint;

    public FontCallbackWrapper(TextAppearanceStyle textAppearance, Context context, TextPaint textPaint, CryptoUtils fontCallback) {
        this.mTypeface = textAppearance;
        this.context = context;
        this.mTextPaint = textPaint;
        this.fontCallback = fontCallback;
    }

    @Override // unnamed.CryptoUtils
    public final void onFontRetrievalFailed(int i) {
        this.fontCallback.onFontRetrievalFailed(i);
    }

    @Override // unnamed.CryptoUtils
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // Applying first means the inner callback sees the paint already updated.
        this.mTypeface.applyTypeface(this.context, this.mTextPaint, typeface);
        this.fontCallback.onFontRetrieved(typeface, z);
    }
}
