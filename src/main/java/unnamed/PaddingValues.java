package unnamed;

/** A view's padding as it was set in layout, relative to the layout direction. */
public final class PaddingValues {
    public int start;
    public int end;
    public int bottom;
}
