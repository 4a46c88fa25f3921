package unnamed;

/**
 * The drag state of a bottom sheet's view, as ViewDragHelper's: 0 idle, 1 dragging,
 * 2 settling. It is running while the view settles.
 */
public final class SheetState {
    public int state;

    public void setState(int state) {
        this.state = state;
    }

    public boolean isRunning() {
        return state == 2;
    }
}
