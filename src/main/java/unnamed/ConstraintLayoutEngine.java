package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.solver.widgets.VirtualLayout;

/**
 * A flow layout: it places its displayed widgets in lines (ChainHelper builds each line) with
 * the given padding and gaps, styles and biases. A style or first/last style of -1 is unset.
 * Align 0 is start/top, 1 end/bottom, 2 center and 3 baseline.
 */
public class ConstraintLayoutEngine extends VirtualLayout {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int horizontalGap;
    public int verticalGap;
    public int horizontalAlign = 2;
    public int verticalAlign = 2;
    public int horizontalStyle = -1;
    public int verticalStyle = -1;
    public int firstHorizontalStyle = -1;
    public int firstVerticalStyle = -1;
    public int lastHorizontalStyle = -1;
    public int lastVerticalStyle = -1;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public float firstHorizontalBias = 0.5f;
    public float firstVerticalBias = 0.5f;
    public float lastHorizontalBias = 0.5f;
    public float lastVerticalBias = 0.5f;
    public ConstraintWidget[] displayedWidgets = new ConstraintWidget[0];
    public int displayedWidgetsCount;

    /**
     * The width the widget takes in a line at most max wide: 0 for a spread match-constraint
     * widget, its percent of max for a percent one (measured to that width), else its width.
     */
    public int getWidgetWidth(ConstraintWidget widget, int max) {
        if (widget == null) {
            return 0;
        }
        if (widget.mListDimensionBehaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT) {
            if (widget.mMatchConstraintDefaultWidth == 0) {
                return 0;
            }
            if (widget.mMatchConstraintDefaultWidth == 2) {
                int value = (int) (widget.mMatchConstraintPercentWidth * max);
                if (value != widget.getWidth()) {
                    measureWidget(DimensionBehaviour.FIXED, value, widget.mListDimensionBehaviors[1], widget.getHeight(), widget);
                }
                return value;
            }
        }
        return widget.getWidth();
    }

    /** As getWidgetWidth, for the height. */
    public int getWidgetHeight(ConstraintWidget widget, int max) {
        if (widget == null) {
            return 0;
        }
        if (widget.mListDimensionBehaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
            if (widget.mMatchConstraintDefaultHeight == 0) {
                return 0;
            }
            if (widget.mMatchConstraintDefaultHeight == 2) {
                int value = (int) (widget.mMatchConstraintPercentHeight * max);
                if (value != widget.getHeight()) {
                    measureWidget(widget.mListDimensionBehaviors[0], widget.getWidth(), DimensionBehaviour.FIXED, value, widget);
                }
                return value;
            }
        }
        return widget.getHeight();
    }

    /** Measures the widget with the given behaviours and sizes through the layout's measurer. */
    public void measureWidget(DimensionBehaviour horizontalBehavior, int width, DimensionBehaviour verticalBehavior, int height, ConstraintWidget widget) {
        measure(widget, horizontalBehavior, width, verticalBehavior, height);
    }
}
