// Stand-in for the wearable support library (not served): how a ComplicationDrawable draws; the
// builder's fields keep the names ParcelCreators fills them by.
package android.support.wearable.complications.rendering;

import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class ComplicationStyle {
    public static class Builder {
        public int a;            // background colour
        public Drawable c;       // background drawable
        public int d;            // text colour
        public int e;            // title colour
        public Typeface g;       // text typeface
        public Typeface h;       // title typeface
        public int j;            // text size
        public int k;            // title size
        public ColorFilter l;    // icon colour filter
        public int m;            // icon colour
        public int n;            // border colour
        public int p;            // border style
        public int q;            // border dash width
        public int t;            // border dash gap
        public int x;            // border radius
        public int y;            // border width
        public int z;            // ranged value ring width
        public int B;            // ranged value primary colour
        public int H;            // ranged value secondary colour
        public int K;            // highlight colour

        public Builder(int kind) {
        }
    }
}
