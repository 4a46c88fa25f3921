package unnamed;

/**
 * The state of a bottom sheet's behaviour that its settle runnable (SplashRunnable kind 4) and its
 * window insets listener (MediaDatabase's insets role) read and update: the served
 * BottomSheetBehavior keeps these private, so both work on this holder. Which insets become
 * padding or margins is chosen by the flags; the insets then decide the peek height.
 */
public final class SheetBehaviorState {
    public SheetState dragHelper;
    public int state;
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    /** What the insets add to the collapsed sheet's peek height. */
    public int peekHeightInset;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** The peek height grows by the bottom inset, or by the gesture inset when that is larger. */
    public void updatePeekHeight() {
        peekHeightInset = Math.max(insetBottom, gestureInsetBottom);
    }
}
