package unnamed;

/** A view's padding as it was set in layout, relative to the layout direction. */
public final class PaddingValues {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public PaddingValues(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
