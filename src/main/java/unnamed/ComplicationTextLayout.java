/*
 * Splits a complication's bounds into rectangles for its graphic, icon, text and title, choosing
 * between two arrangements. When XmlUtils.isWideRectangle accepts the bounds and f() gives text,
 * the graphic takes the left part and text and title share the right part. Otherwise the graphic
 * is a centred square, and text, title and icon come from an inner TextBlockLayout fitted inside
 * it. updateLayout keeps that inner layout sized and must run after the data or the bounds change;
 * the three setters here call it.
 */
package unnamed;

import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.Layout;

public final class ComplicationTextLayout extends EventQueue {
    // Side of a square inscribed in a circle of diameter 1.
    public static final float INNER_SQUARE_RATIO = ((float) (1.0d / Math.sqrt(2.0d)));
    /**
     * Lays out text, title and icon in a box the size of innerBounds; the rectangles it returns
     * are shifted by innerBounds' top-left corner before use.
     */
    public final TextBlockLayout textLayout;
    /**
     * Holds the inner square last computed by updateLayout; getTextBounds, getTitleBounds and
     * getIconBounds read it, so they are only correct if updateLayout has run since the last
     * change.
     */
    public final Rect innerBounds = new Rect();
    public final Rect scratchBounds = new Rect();

    public ComplicationTextLayout() {
        super(4);
        this.textLayout = new TextBlockLayout(1);
    }

    @Override // unnamed.EventQueue
    public final void getGraphicBounds(Rect rect) {
        getBounds(rect);
        // With no f() text there is nothing to place on the right, so even wide bounds fall back
        // to the centred square.
        if (((ComplicationData) this.complicationData).f() == null || !XmlUtils.isWideRectangle(rect)) {
            XmlUtils.getCentralSquare(rect, rect);
            XmlUtils.scaleRect(rect, rect, 0.95f);
            return;
        }
        XmlUtils.getLeftPart(rect, rect);
        XmlUtils.scaleRect(rect, rect, 0.95f);
    }

    @Override // unnamed.EventQueue
    public final Layout.Alignment getTextAlignment() {
        Rect rect = this.scratchBounds;
        getBounds(rect);
        return XmlUtils.isWideRectangle(rect) ? Layout.Alignment.ALIGN_NORMAL : this.textLayout.getTextAlignment();
    }

    @Override // unnamed.EventQueue
    public final void getTextBounds(Rect rect) {
        ComplicationData complicationData = (ComplicationData) this.complicationData;
        if (complicationData.f() == null) {
            rect.setEmpty();
            return;
        }
        getBounds(rect);
        if (XmlUtils.isWideRectangle(rect)) {
            // The whole right part goes to the text unless g() is present. In that case the text
            // keeps only the top half, leaving the bottom half for the title.
            if (complicationData.g() == null) {
                XmlUtils.getRightPart(rect, rect);
            } else {
                XmlUtils.getRightPart(rect, rect);
                XmlUtils.getTopHalf(rect, rect);
            }
        } else {
            this.textLayout.getTextBounds(rect);
            rect.offset(this.innerBounds.left, this.innerBounds.top);
        }
    }

    @Override // unnamed.EventQueue
    public final int getTextGravity() {
        ComplicationData complicationData = (ComplicationData) this.complicationData;
        Rect rect = this.scratchBounds;
        getBounds(rect);
        if (!XmlUtils.isWideRectangle(rect)) {
            return this.textLayout.getTextGravity();
        }
        // In the wide arrangement the text gets gravity 80 when g() is present, since it then sits
        // in the top half, and 16 when it fills the whole right part.
        return complicationData.g() != null ? 80 : 16;
    }

    @Override // unnamed.EventQueue
    public final Layout.Alignment getTitleAlignment() {
        return getTextAlignment();
    }

    @Override // unnamed.EventQueue
    public final void getTitleBounds(Rect rect) {
        ComplicationData complicationData = (ComplicationData) this.complicationData;
        // A title rect exists only when both g() and the f() text are present; wide bounds put it
        // below the text, in the bottom half of the right part.
        if (complicationData.g() == null || complicationData.f() == null) {
            rect.setEmpty();
            return;
        }
        getBounds(rect);
        if (XmlUtils.isWideRectangle(rect)) {
            XmlUtils.getRightPart(rect, rect);
            XmlUtils.getBottomHalf(rect, rect);
            return;
        }
        this.textLayout.getTitleBounds(rect);
        rect.offset(this.innerBounds.left, this.innerBounds.top);
    }

    @Override // unnamed.EventQueue
    public final int getTitleGravity() {
        return 48;
    }

    @Override // unnamed.EventQueue
    public final void setComplicationData(ComplicationData complicationData) {
        this.complicationData = complicationData;
        updateLayout();
    }

    @Override // unnamed.EventQueue
    public final void setBottom(int bottom) {
        ((Rect) this.bounds).bottom = bottom;
        updateLayout();
    }

    @Override // unnamed.EventQueue
    public final void setRight(int right) {
        ((Rect) this.bounds).right = right;
        updateLayout();
    }

    // Sizes the inner text layout to the square inside the graphic.
    public final void updateLayout() {
        // Does nothing until complication data is set, because the bounds setters may run first.
        if (((ComplicationData) this.complicationData) != null) {
            Rect rect = this.innerBounds;
            getGraphicBounds(rect);
            // The combined factor is about 0.707 × 0.7 ≈ 0.495, so a graphic 100 px wide yields an
            // inner box about 49 px wide.
            XmlUtils.scaleRect(rect, rect, INNER_SQUARE_RATIO * 0.7f);
            int width = rect.width();
            int height = rect.height();
            ComplicationData complicationData = (ComplicationData) this.complicationData;
            this.textLayout.setup(width, height, complicationData);
        }
    }

    @Override // unnamed.EventQueue
    public final void getIconBounds(Rect rect) {
        ComplicationData complicationData = (ComplicationData) this.complicationData;
        if (complicationData.c() == null) {
            rect.setEmpty();
            return;
        }
        getBounds(rect);
        ComplicationText text = complicationData.f();
        Rect inner = this.innerBounds;
        // With no text, or in the wide arrangement, the icon rect comes from scaling with
        // innerBounds at 0.7 instead of from the inner layout.
        if (text == null || XmlUtils.isWideRectangle(rect)) {
            XmlUtils.scaleRect(rect, inner, 0.7f);
            return;
        }
        this.textLayout.getIconBounds(rect);
        rect.offset(inner.left, inner.top);
    }
}
