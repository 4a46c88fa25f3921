/*
 * Receives a Drawable loaded from an Icon and turns it into one of three drawable states for a
 * DrawableOwner, chosen by kind. Kind 0 wraps it in a RotateDrawable keyed by the Icon, kind 1
 * builds a FontDrawableState keyed by a FontComponent's e() value, and any other kind builds a
 * CustomGlyphDrawable with glyph and kerning lookup tables from a CustomFontComponent. Each branch
 * stores its result in the matching map on the owner, then calls the owner's invalidateSelf.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RotateDrawable;
import android.os.Parcelable;
import android.support.wearable.watchface.decomposition.CustomFontComponent;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.GlyphDescriptor;
import android.support.wearable.watchface.decomposition.KerningPair;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;

public final class DrawableLoadedListener implements Icon.OnDrawableLoadedListener {

    /**
     * Selects the branch in onDrawableLoaded; 0, 1 and every other value each expect a different
     * source type.
     */
    public final int kind;
    public final DrawableOwner owner;
    /**
     * Must be an Icon for kind 0, a FontComponent for kind 1 and a CustomFontComponent otherwise;
     * a mismatch throws ClassCastException in onDrawableLoaded.
     */
    public final Parcelable source;

    public DrawableLoadedListener(DrawableOwner owner, Parcelable source, int i) {
        this.kind = i;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onDrawableLoaded(Drawable loadedDrawable) {
        switch (this.kind) {
            case 0:
                RotateDrawable rotateDrawable = new RotateDrawable();
                rotateDrawable.setDrawable(loadedDrawable);
                // With relative pivots off, pivot values are read as absolute pixels rather than
                // fractions of the bounds.
                rotateDrawable.setPivotXRelative(false);
                rotateDrawable.setPivotYRelative(false);
                DrawableOwner drawableSupplier = this.owner;
                drawableSupplier.iconDrawables.put((Icon) this.source, rotateDrawable);
                drawableSupplier.invalidateSelf();
                return;
            case 1:
                FontDrawableState component = new FontDrawableState();
                component.drawable = loadedDrawable;
                // Copies the component's current alpha and color filter onto the loaded drawable;
                // the check skips this when the load produced no drawable.
                if (component.drawable != null) {
                    component.drawable.setAlpha(component.getAlpha());
                    component.drawable.setColorFilter(component.getColorFilter());
                }
                FontComponent fontComponent = (FontComponent) this.source;
                component.fontData = fontComponent.f();
                DrawableOwner drawableSupplier2 = this.owner;
                drawableSupplier2.fontDrawables.put(fontComponent.e(), component);
                drawableSupplier2.invalidateSelf();
                return;
            default:
                CustomGlyphDrawable customFontDrawableState = new CustomGlyphDrawable();
                customFontDrawableState.drawable = loadedDrawable;
                // Stays null when the load produced no drawable, so the glyph state then holds no
                // bitmap.
                Bitmap bitmap = null;
                if (customFontDrawableState.drawable != null) {
                    // A BitmapDrawable's own bitmap is reused; if getBitmap returns null, the
                    // rendering path below still runs.
                    if (loadedDrawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) loadedDrawable).getBitmap();
                    }
                    // render non-bitmap drawables into an alpha-only bitmap
                    if (bitmap == null) {
                        // createBitmap needs a positive intrinsic width and height; ALPHA_8 keeps
                        // only coverage, not color.
                        bitmap = Bitmap.createBitmap(customFontDrawableState.drawable.getIntrinsicWidth(), customFontDrawableState.drawable.getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
                        Canvas canvas = new Canvas(bitmap);
                        // Bounds must cover the whole canvas before draw, because a drawable
                        // renders only inside its bounds.
                        customFontDrawableState.drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        customFontDrawableState.drawable.draw(canvas);
                    }
                }
                customFontDrawableState.bitmap = bitmap;
                if (customFontDrawableState.drawable != null) {
                    // Only alpha is copied here; unlike kind 1, no color filter is applied.
                    customFontDrawableState.drawable.setAlpha(customFontDrawableState.getAlpha());
                }
                CustomFontComponent customFontComponent = (CustomFontComponent) this.source;
                ArrayList glyphs = customFontComponent.f();
                customFontDrawableState.glyphs = glyphs;
                // glyphCount and glyphIndex come from the same list, so every index stored in
                // glyphIndex is a position in glyphs.
                customFontDrawableState.glyphCount = glyphs.size();
                customFontDrawableState.glyphIndex = new SparseArray(customFontDrawableState.glyphs.size());
                // Maps each character code to its first glyph's position; a later glyph with the
                // same code is logged and skipped. Example: glyphs for 'A', 'B', 'A' give A to 0,
                // B to 1 and one error log.
                for (int i = 0; i < customFontDrawableState.glyphs.size(); i++) {
                    char c = ((GlyphDescriptor) customFontDrawableState.glyphs.get(i)).c;
                    if (customFontDrawableState.glyphIndex.indexOfKey(c) < 0) {
                        customFontDrawableState.glyphIndex.put(c, i);
                    } else {
                        Log.e("GlyphDrawable", String.format("duplicate glyph with character code 0x%04X", new Object[]{Integer.valueOf(c)}));
                    }
                }
                ArrayList kerningPairs = customFontComponent.i();
                customFontDrawableState.kerningPairs = kerningPairs;
                customFontDrawableState.kerningIndex = new SparseArray(kerningPairs.size());
                // Indexes each kerning pair by its packed key; as with glyphs, the first pair for
                // a key wins and repeats are only logged.
                for (int i3 = 0; i3 < customFontDrawableState.kerningPairs.size(); i3++) {
                    KerningPair kerningPair = (KerningPair) customFontDrawableState.kerningPairs.get(i3);
                    char c2 = kerningPair.c;
                    // both characters packed into one key
                    int i4 = (c2 << 16) | kerningPair.d;
                    if (customFontDrawableState.kerningIndex.indexOfKey(i4) < 0) {
                        customFontDrawableState.kerningIndex.put(i4, i3);
                    } else {
                        Log.e("GlyphDrawable", String.format("duplicate kerning pair (0x%04X, 0x%04X)", new Object[]{Integer.valueOf(kerningPair.c), Integer.valueOf(kerningPair.d)}));
                    }
                }
                DrawableOwner drawableSupplier3 = this.owner;
                // Keyed by the component's e() value, like the font branch.
                drawableSupplier3.glyphDrawables.put(customFontComponent.e(), customFontDrawableState);
                drawableSupplier3.invalidateSelf();
                return;
        }
    }
}
