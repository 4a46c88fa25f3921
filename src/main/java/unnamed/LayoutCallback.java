/*
 * Abstract layout strategy for RecyclerView children along one axis, fixed by the orientation
 * passed at construction. Subclasses report padding, total space and span count, and size items
 * from their layout params. They also lay out children and read their decorated bounds. Rectangles
 * are built, offset or inset, with results written into an out parameter.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutCallback {
  public final int orientation;

  public LayoutCallback(int orientation) {
    this.orientation = orientation;
  }

  public abstract void offset(RectF rect, RectF bounds, RectF out);

  public abstract float getItemSize(RecyclerView.LayoutParams params);

  public abstract RectF createRect(float left, float top, float right, float bottom);

  public abstract int getEndAfterPadding();

  public abstract int getSpanCount();

  public abstract int getEndPadding();

  public abstract void layoutChild(View child, int start, int end);

  public abstract int getStartAfterPadding();

  public abstract int getStartPadding();

  public abstract void inset(RectF rect, RectF bounds, RectF out);

  public abstract void getDecoratedBounds(View child, Rect out, float start, float end);

  public abstract int getTotalSpace();
}
