/*
 * Builds one line of widgets, a run of consecutive entries of layoutHost.displayedWidgets starting
 * at firstIndex, and connects it as a constraint chain. addWidget records each widget's size along
 * the line, counts match-constraint widgets and keeps the head, which is the widget largest across
 * the line. measureChain can then share free space among the match-constraint widgets and
 * recompute those totals. layoutChain resets the widgets' anchors and links them to the four outer
 * anchors, to each other and to the head. With orientation 0 the widgets run left to right, with
 * any other value top to bottom, and sizeSum and sizeMax swap meanings between the two.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour;

public final class ChainHelper {
  /**
   * Supplies padding, gaps, chain styles, biases, alignment codes, the displayedWidgets array this
   * line indexes into, and widget measurement.
   */
  public final ConstraintLayoutEngine layoutHost;
  /**
   * Widget with the largest cross-axis size seen so far, which is height when orientation is 0 and
   * width otherwise; the strict < keeps the earlier widget on ties.
   */
  public ConstraintWidget headWidget;
  public int headSize;
  /**
   * The four margins start as the host's padding and configure can replace them; in most
   * connections leftMargin goes with firstAnchor, rightMargin with lastAnchor, topMargin with
   * leftAnchor and bottomMargin with rightAnchor.
   */
  public int leftMargin;
  public int topMargin;
  public int rightMargin;
  public int bottomMargin;
  /**
   * With orientation 0 this is the running width total including gaps, otherwise the head's width;
   * sizeMax is the mirror, the head's height or the running height total.
   */
  public int sizeSum;
  public int sizeMax;
  /**
   * Index in host.displayedWidgets of this line's first widget; neither the constructor arguments
   * nor configure set it, so it stays 0 until assigned.
   */
  public int firstIndex;
  /**
   * Gone widgets are counted too; every loop below also stops at host.displayedWidgetsCount.
   */
  public int widgetCount;
  public int matchConstraintCount;
  public int measureType;
  public int orientation;
  /**
   * In both orientations firstAnchor and lastAnchor bound the line horizontally, and leftAnchor
   * and rightAnchor bound it vertically.
   */
  public ConstraintAnchor firstAnchor;
  public ConstraintAnchor leftAnchor;
  public ConstraintAnchor lastAnchor;
  public ConstraintAnchor rightAnchor;

  public ChainHelper(ConstraintLayoutEngine layoutHost, int orientation, ConstraintAnchor anchorA, ConstraintAnchor anchorB, ConstraintAnchor anchorC, ConstraintAnchor anchorD, int measureType) {
    this.layoutHost = layoutHost;
    this.headWidget = null;
    this.headSize = 0;
    this.leftMargin = 0;
    this.topMargin = 0;
    this.rightMargin = 0;
    this.bottomMargin = 0;
    this.sizeSum = 0;
    this.sizeMax = 0;
    this.firstIndex = 0;
    this.widgetCount = 0;
    this.matchConstraintCount = 0;
    this.measureType = 0;
    this.orientation = orientation;
    this.firstAnchor = anchorA;
    this.leftAnchor = anchorB;
    this.lastAnchor = anchorC;
    this.rightAnchor = anchorD;
    this.leftMargin = layoutHost.paddingLeft;
    this.topMargin = layoutHost.paddingTop;
    this.rightMargin = layoutHost.paddingRight;
    this.bottomMargin = layoutHost.paddingBottom;
    this.measureType = measureType;
  }

  /**
   * Every widget whose visibility is not 8 (gone) adds one trailing gap, and the getters remove one gap again.
   * Example: widths 100 and 50 with a gap of 10 give sizeSum 170 and getChainMinSize 160.
   */
  public final void addWidget(ConstraintWidget widget) {
    if (this.orientation == 0) {
      // The host measures the width before the match-constraint check, so it is asked even for
      // widgets whose width then counts as 0.
      int widgetWidth = this.layoutHost.getWidgetWidth(widget, this.measureType);
      // 3 = match constraint: sized later by measureChain
      if (widget.mListDimensionBehaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT) {
        this.matchConstraintCount++;
        widgetWidth = 0;
      }
      int gap = this.layoutHost.horizontalGap;
      // 8 = gone: no gap for hidden widgets
      this.sizeSum = widgetWidth + (widget.getVisibility() != 8 ? gap : 0) + this.sizeSum;
      int widgetHeight = this.layoutHost.getWidgetHeight(widget, this.measureType);
      // Example: heights 40, 60, 60 make the second widget the head with sizeMax 60; the third
      // does not replace it because 60 < 60 is false.
      if (this.headWidget == null || this.headSize < widgetHeight) {
        this.headWidget = widget;
        this.headSize = widgetHeight;
        this.sizeMax = widgetHeight;
      }
    } else {
      int widgetWidth = this.layoutHost.getWidgetWidth(widget, this.measureType);
      int widgetHeight = this.layoutHost.getWidgetHeight(widget, this.measureType);
      if (widget.mListDimensionBehaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
        this.matchConstraintCount++;
        widgetHeight = 0;
      }
      int gap = this.layoutHost.verticalGap;
      this.sizeMax = widgetHeight + (widget.getVisibility() != 8 ? gap : 0) + this.sizeMax;
      if (this.headWidget == null || this.headSize < widgetWidth) {
        this.headWidget = widget;
        this.headSize = widgetWidth;
        this.sizeSum = widgetWidth;
      }
    }
    this.widgetCount++;
  }

  /**
   * resetAnchors() is called on every widget in range before the early return, so an empty line or one
   * without a head still gets that pass.
   */
  public final void layoutChain(int lineIndex, boolean reversed, boolean lastLine) {
    int count = this.widgetCount;
    ConstraintLayoutEngine host = this.layoutHost;
    for (int i = 0; i < count; i++) {
      int index = this.firstIndex + i;
      if (index >= host.displayedWidgetsCount) {
        break;
      }
      ConstraintWidget widget = host.displayedWidgets[index];
      if (widget != null) {
        widget.resetAnchors();
      }
    }
    if (count == 0 || this.headWidget == null) {
      return;
    }
    // True only for a line that is both the first and the last; non-head widgets with no other
    // alignment rule are then stretched between the outer anchors instead of the head's edges.
    boolean singleLastLine = lastLine && lineIndex == 0;
    // positions of the first and last visible widgets in this line
    int firstVisible = -1;
    int lastVisible = -1;
    for (int i = 0; i < count; i++) {
      // firstVisible and lastVisible hold the loop step i, not the position, because the
      // connecting loop compares them against i. Only widgets whose visibility is 0 count.
      int position = reversed ? count - 1 - i : i;
      int index = this.firstIndex + position;
      if (index >= host.displayedWidgetsCount) {
        break;
      }
      if (host.displayedWidgets[index].getVisibility() == 0) {
        if (firstVisible == -1) {
          firstVisible = i;
        }
        lastVisible = i;
      }
    }
    // Horizontal line: widgets are chained along firstAnchor and lastAnchor, while only the head
    // is attached vertically and the rest align to it.
    if (this.orientation == 0) {
      ConstraintWidget head = this.headWidget;
      head.setVerticalChainStyle(host.verticalStyle);
      int top = this.topMargin;
      if (lineIndex > 0) {
        top += host.verticalGap;
      }
      ConstraintAnchor headTop = head.mTop;
      headTop.connect(this.leftAnchor, top);
      ConstraintAnchor headBottom = head.mBottom;
      // Only the last line pins its head's bottom to rightAnchor; earlier lines stay open below.
      if (lastLine) {
        headBottom.connect(this.rightAnchor, this.bottomMargin);
      }
      if (lineIndex > 0) {
        // Lines after the first also tie leftAnchor's owner's bottom anchor back to this head's top, so
        // neighbouring lines are linked in both directions.
        this.leftAnchor.mOwner.mBottom.connect(headTop, 0);
      }
      // widget whose baseline the others align to
      ConstraintWidget baselineTarget = head;
      // The search runs only when verticalAlign is 3 and the head has no baseline. The first
      // widget in visiting order with a baseline becomes the target; if none has it, the head stays the
      // target.
      if (host.verticalAlign == 3 && !head.hasBaseline()) {
        for (int i = 0; i < count; i++) {
          int position = reversed ? count - 1 - i : i;
          int index = this.firstIndex + position;
          if (index >= host.displayedWidgetsCount) {
            break;
          }
          ConstraintWidget candidate = host.displayedWidgets[index];
          if (candidate.hasBaseline()) {
            baselineTarget = candidate;
            break;
          }
        }
      }
      ConstraintWidget previous = null;
      for (int i = 0; i < count; i++) {
        int position = reversed ? count - 1 - i : i;
        int index = this.firstIndex + position;
        if (index >= host.displayedWidgetsCount) {
          return;
        }
        ConstraintWidget widget = host.displayedWidgets[index];
        // i counts visiting order, so with reversed set the widget at the highest position is
        // visited first and is the one tied to firstAnchor.
        if (i == 0) {
          widget.connect(widget.mLeft, this.firstAnchor, this.leftMargin);
        }
        // position 0 is the widget at firstIndex whatever the order, and it carries the line's
        // horizontal chain style and bias. The first-line override is checked before the last-line
        // one, so a line that starts at index 0 and is also last uses the first-line values; -1
        // means no override.
        if (position == 0) {
          int style = host.horizontalStyle;
          float bias = host.horizontalBias;
          if (this.firstIndex == 0 && host.firstHorizontalStyle != -1) {
            style = host.firstHorizontalStyle;
            bias = host.firstHorizontalBias;
          } else if (lastLine && host.lastHorizontalStyle != -1) {
            style = host.lastHorizontalStyle;
            bias = host.lastHorizontalBias;
          }
          widget.setHorizontalChainStyle(style);
          widget.setHorizontalBiasPercent(bias);
        }
        if (i == count - 1) {
          widget.connect(widget.mRight, this.lastAnchor, this.rightMargin);
        }
        if (previous != null) {
          ConstraintAnchor widgetLeft = widget.mLeft;
          ConstraintAnchor previousRight = previous.mRight;
          // Both directions are linked, this left to previous right with the gap and previous
          // right back to this left with 0, and that pair is what joins neighbours into a chain.
          widgetLeft.connect(previousRight, host.horizontalGap);
          // The gone margin becomes leftMargin only when the anchor is connected. This applies only to the link into
          // the first visible widget.
          if (i == firstVisible) {
            int margin = this.leftMargin;
            if (widgetLeft.isConnected()) {
              widgetLeft.setGoneMargin(margin);
            }
          }
          previousRight.connect(widgetLeft, 0);
          // Example: four widgets with only steps 1 and 2 visible give firstVisible 1 and
          // lastVisible 2, so step 1 puts leftMargin on widget 1's left link and step 3 puts
          // rightMargin on widget 2's right link. When the first visible widget is at step 0 it
          // gets no gone margin, because previous is still null.
          if (i == lastVisible + 1) {
            int margin = this.rightMargin;
            if (previousRight.isConnected()) {
              previousRight.setGoneMargin(margin);
            }
          }
        }
        // Cross-axis placement for each widget other than the head: baseline to baseline, top to
        // the head's top for align 0, bottom to the head's bottom for align 1, and otherwise
        // stretched between the outer anchors or between the head's top and bottom.
        if (widget != head) {
          int align = host.verticalAlign;
          // Align 3 without a baseline on both widgets does not match 0 or 1. It falls through to the
          // single-line or stretch case below.
          if (align == 3 && baselineTarget.hasBaseline() && widget != baselineTarget && widget.hasBaseline()) {
            widget.mBaseline.connect(baselineTarget.mBaseline, 0);
          } else if (align == 0) {
            widget.mTop.connect(headTop, 0);
          } else if (align == 1) {
            widget.mBottom.connect(headBottom, 0);
          } else if (singleLastLine) {
            widget.mTop.connect(this.leftAnchor, this.topMargin);
            widget.mBottom.connect(this.rightAnchor, this.bottomMargin);
          } else {
            widget.mTop.connect(headTop, 0);
            widget.mBottom.connect(headBottom, 0);
          }
        }
        previous = widget;
      }
      return;
    }
    // Vertical line: widgets are chained along leftAnchor and rightAnchor, and the head is
    // attached horizontally with horizontalGap added to the start margin after the first line.
    ConstraintWidget head = this.headWidget;
    head.setHorizontalChainStyle(host.horizontalStyle);
    int start = this.leftMargin;
    if (lineIndex > 0) {
      start += host.horizontalGap;
    }
    ConstraintAnchor headLeft = head.mLeft;
    ConstraintAnchor headRight = head.mRight;
    // reversed swaps sides: the head's right takes the start margin from lastAnchor, and the back
    // link to the earlier line goes through the left edge of lastAnchor's owner.
    if (reversed) {
      headRight.connect(this.lastAnchor, start);
      if (lastLine) {
        headLeft.connect(this.firstAnchor, this.rightMargin);
      }
      if (lineIndex > 0) {
        this.lastAnchor.mOwner.mLeft.connect(headRight, 0);
      }
    } else {
      headLeft.connect(this.firstAnchor, start);
      if (lastLine) {
        headRight.connect(this.lastAnchor, this.rightMargin);
      }
      if (lineIndex > 0) {
        this.firstAnchor.mOwner.mRight.connect(headLeft, 0);
      }
    }
    ConstraintWidget previous = null;
    // Here widgets are visited in stored order even when reversed is set; reversed only changes
    // the head's links and the alignment below.
    for (int i = 0; i < count; i++) {
      int index = this.firstIndex + i;
      if (index >= host.displayedWidgetsCount) {
        return;
      }
      ConstraintWidget widget = host.displayedWidgets[index];
      // The first widget is tied to leftAnchor and carries the vertical chain style and bias,
      // picked with the same first-line-then-last-line precedence as the horizontal case.
      if (i == 0) {
        widget.connect(widget.mTop, this.leftAnchor, this.topMargin);
        int style = host.verticalStyle;
        float bias = host.verticalBias;
        if (this.firstIndex == 0 && host.firstVerticalStyle != -1) {
          bias = host.firstVerticalBias;
          style = host.firstVerticalStyle;
        } else if (lastLine && host.lastVerticalStyle != -1) {
          bias = host.lastVerticalBias;
          style = host.lastVerticalStyle;
        }
        widget.setVerticalChainStyle(style);
        widget.setVerticalBiasPercent(bias);
      }
      if (i == count - 1) {
        widget.connect(widget.mBottom, this.rightAnchor, this.bottomMargin);
      }
      if (previous != null) {
        ConstraintAnchor widgetTop = widget.mTop;
        ConstraintAnchor previousBottom = previous.mBottom;
        widgetTop.connect(previousBottom, host.verticalGap);
        if (i == firstVisible) {
          int margin = this.topMargin;
          if (widgetTop.isConnected()) {
            widgetTop.setGoneMargin(margin);
          }
        }
        previousBottom.connect(widgetTop, 0);
        if (i == lastVisible + 1) {
          int margin = this.bottomMargin;
          if (previousBottom.isConnected()) {
            previousBottom.setGoneMargin(margin);
          }
        }
      }
      // For align 0 and 1 one side is tied to the matching side of the head, mirrored when
      // reversed, and align 2 ties both sides; any other value adds no horizontal link.
      if (widget != head) {
        int align = host.horizontalAlign;
        if (reversed) {
          if (align == 0) {
            widget.mRight.connect(headRight, 0);
          } else if (align == 1) {
            widget.mLeft.connect(headLeft, 0);
          } else if (align == 2) {
            widget.mLeft.connect(headLeft, 0);
            widget.mRight.connect(headRight, 0);
          }
        } else {
          if (align == 0) {
            widget.mLeft.connect(headLeft, 0);
          } else if (align == 1) {
            widget.mRight.connect(headRight, 0);
          } else if (align == 2) {
            if (singleLastLine) {
              widget.mLeft.connect(this.firstAnchor, this.leftMargin);
              widget.mRight.connect(this.lastAnchor, this.rightMargin);
            } else {
              widget.mLeft.connect(headLeft, 0);
              widget.mRight.connect(headRight, 0);
            }
          }
        }
      }
      previous = widget;
    }
  }

  /**
   * Gives the line's height. With orientation 1 it is the summed heights minus the trailing gap,
   * for example heights 30 and 20 with gap 5 give sizeMax 60 and a result of 55; otherwise it is
   * the head's height.
   */
  public final int getChainSize() {
    if (this.orientation == 1) {
      return this.sizeMax - this.layoutHost.verticalGap;
    }
    return this.sizeMax;
  }

  /**
   * Gives the line's width by the same rule; an empty line with orientation 0 gives minus
   * horizontalGap.
   */
  public final int getChainMinSize() {
    if (this.orientation == 0) {
      return this.sizeSum - this.layoutHost.horizontalGap;
    }
    return this.sizeSum;
  }

  public final void measureChain(int availableSpace) {
    int matchCount = this.matchConstraintCount;
    if (matchCount == 0) {
      return;
    }
    int count = this.widgetCount;
    // space shared equally between match-constraint widgets
    int share = availableSpace / matchCount;
    ConstraintLayoutEngine host = this.layoutHost;
    for (int i = 0; i < count; i++) {
      int index = this.firstIndex + i;
      if (index >= host.displayedWidgetsCount) {
        break;
      }
      ConstraintWidget widget = host.displayedWidgets[index];
      if (this.orientation == 0) {
        if (widget != null) {
          DimensionBehaviour[] behaviors = widget.mListDimensionBehaviors;
          // Only widgets whose match-constraint default (width, or height for the other orientation) is 0 are measured.
          if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT && widget.mMatchConstraintDefaultWidth == 0) {
            // The size along the line becomes FIXED at the share, while the other dimension keeps
            // its behaviour and current size.
            host.measureWidget(DimensionBehaviour.FIXED, share, behaviors[1], widget.getHeight(), widget);
          }
        }
      } else if (widget != null) {
        DimensionBehaviour[] behaviors = widget.mListDimensionBehaviors;
        if (behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT && widget.mMatchConstraintDefaultHeight == 0) {
          host.measureWidget(behaviors[0], widget.getWidth(), DimensionBehaviour.FIXED, share, widget);
        }
      }
    }
    // The totals and head are rebuilt with the same rules as addWidget, except that widths come
    // from getWidth(). The counts are left unchanged.
    this.sizeSum = 0;
    this.sizeMax = 0;
    this.headWidget = null;
    this.headSize = 0;
    // matchConstraintCount is not reset, so a later call shares space among the same widgets
    // again, and their widths now count at the measured size.
    int newCount = this.widgetCount;
    for (int i = 0; i < newCount; i++) {
      int index = this.firstIndex + i;
      if (index >= host.displayedWidgetsCount) {
        break;
      }
      ConstraintWidget widget = host.displayedWidgets[index];
      if (this.orientation == 0) {
        int widgetWidth = widget.getWidth();
        int gap = host.horizontalGap;
        if (widget.getVisibility() == 8) {
          gap = 0;
        }
        this.sizeSum = widgetWidth + gap + this.sizeSum;
        int widgetHeight = host.getWidgetHeight(widget, this.measureType);
        if (this.headWidget == null || this.headSize < widgetHeight) {
          this.headWidget = widget;
          this.headSize = widgetHeight;
          this.sizeMax = widgetHeight;
        }
      } else {
        int widgetWidth = host.getWidgetWidth(widget, this.measureType);
        int widgetHeight = host.getWidgetHeight(widget, this.measureType);
        int gap = host.verticalGap;
        if (widget.getVisibility() == 8) {
          gap = 0;
        }
        this.sizeMax = widgetHeight + gap + this.sizeMax;
        if (this.headWidget == null || this.headSize < widgetWidth) {
          this.headWidget = widget;
          this.headSize = widgetWidth;
          this.sizeSum = widgetWidth;
        }
      }
    }
  }

  /**
   * Rebinds orientation, anchors, margins (i is the left margin) and measureType, and leaves
   * layoutHost, firstIndex, counts, totals and head unchanged.
   */
  public final void configure(int orientation, ConstraintAnchor anchorA, ConstraintAnchor anchorB, ConstraintAnchor anchorC, ConstraintAnchor anchorD, int i, int top, int right, int bottom, int measureType) {
    this.orientation = orientation;
    this.firstAnchor = anchorA;
    this.leftAnchor = anchorB;
    this.lastAnchor = anchorC;
    this.rightAnchor = anchorD;
    this.leftMargin = i;
    this.topMargin = top;
    this.rightMargin = right;
    this.bottomMargin = bottom;
    this.measureType = measureType;
  }
}
