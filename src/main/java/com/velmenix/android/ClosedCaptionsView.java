/*
 * Shows closed-caption cues in a TextView placed at the bottom centre of its FrameLayout parent.
 * setStyle must run before setCaptionData, because setCaptionData, wrapText and onDraw all read
 * the style. setCaptionData branches on the display mode. Roll-up appends each cue to a growing
 * text and scrolls it into view. Paint-on hands wrapped text to a posted runnable that fires after
 * a per-character delay. Every other mode shows the wrapped text at once. wrapText splits lines
 * that are too wide for the parent and resizes the view, and onDraw draws an outline by hand when
 * the edge type is 1.
 */
package com.velmenix.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CaptionCue;

public class ClosedCaptionsView extends TextView{
    private Paint outlinePaint;
    private Paint fillPaint;
    private Scroller scroller;
    /**
     * Text of the last cue shown; a cue with the same text clears the view instead of showing it
     * again.
     */
    private String lastText = "";
    private CaptionCue captionData;
    private CaptionStyle style;
    private double lineHeight;
    /**
     * Scratch rectangle shared by wrapText, setStyle and onDraw for text measurement; it holds no
     * state between calls.
     */
    private Rect textBounds;
    /**
     * Roll-up text built from every cue so far; it is reset to a single newline once it reaches
     * 100 laid-out lines.
     */
    private String rollUpText = "";
    /**
     * Paint-on state left package-private, so PaintRunnable, which is built with this view, can
     * reach it from the same package.
     */
    CharSequence pendingText;
    int revealIndex;
    /**
     * Milliseconds per character for paint-on. Each cue can only lower it, because it is the
     * minimum of its old value and the cue's own rate.
     */
    long charDelay = 10;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so paint-on
     * callbacks run on that thread.
     */
    final Handler handler = new Handler();
    final Runnable paintRunnable = new PaintRunnable(this);
    
    public ClosedCaptionsView(Context context) {
        super(context);
        // These are FrameLayout params, so the cast to MarginLayoutParams in updateBottomMargin
        // holds.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        this.textBounds = new Rect();
        this.setPadding(10, 10, 10, 10);
        this.setEnabled(false);
    }

    /**
     * Needs the view attached to a parent with a measured width. Each source line is split at most
     * once, so a line that is more than twice too wide still overflows after the split.
     */
    private String wrapText(String text){
        //90% of the parent width, minus the padding
        final int maxWidth = (int) (0.9 * ((View) this.getParent()).getWidth() - this.getPaddingLeft() - this.getPaddingRight());
        // split drops trailing empty strings, so nLines does not count trailing newlines.
        ArrayList<String> lines = new ArrayList(Arrays.asList(text.split("\n")));
        this.setText(text);
        int maxLineWidth = 0;
        
        for (String line : lines) {
            super.getPaint().getTextBounds(line, 0, line.length(), textBounds);
            // Width measurement stops at the first line that reaches the limit; only the widest
            // width measured so far is kept.
            if (textBounds.width() > maxLineWidth) 
            { 
                maxLineWidth = textBounds.width();
                if (textBounds.width() >= maxWidth)
                {//already too wide, no need to measure the other lines
                    break;
                }
            }
        }
              
        ArrayList<String> wrappedLines = new ArrayList<String>();
        int nLines = lines.size();

        if (maxLineWidth >= maxWidth){            
            Rect tempBounds = new Rect();

            for (String line : lines)
            {
                int lastSpaceIndex = 0;                
                for (int i=0; i<line.length(); ++i) 
                {//looping through each char in the line
                    // Measures each growing prefix in turn, so the cost of a line grows roughly
                    // with the square of its length.
                    String lineSub = line.substring(0, i+1);
                    super.getPaint().getTextBounds(lineSub, 0, lineSub.length(), tempBounds);
                    if (tempBounds.width() > maxWidth) 
                    {                   
                        // Each source line is split at most once, at the last space seen before
                        // the overflow, or at the overflow itself when there is no such space.
                        if (line.lastIndexOf(' ', i - 1) < 0) {
                            // With no earlier space the line is cut at the overflowing character.
                            // Math.max keeps at least one character in the first part when even
                            // that first character is too wide.
                            int cut = Math.max(i, 1);
                            wrappedLines.add(line.substring(0, cut));
                            wrappedLines.add(line.substring(cut));
                        } else {
                            // The space at lastSpaceIndex is dropped, so it starts neither the
                            // first part nor the second.
                            wrappedLines.add(line.substring(0, lastSpaceIndex));
                            wrappedLines.add(line.substring(lastSpaceIndex+1, line.length()));
                        }
                        nLines++;
                        break;
                    }
                    else if (i == line.length() - 1) 
                    {
                        //the whole line can be drawn in the width restriction
                        wrappedLines.add(line);
                    }
                    else if (line.charAt(i) == ' ') 
                    {
                        lastSpaceIndex = i;
                    }
                }
            }            
            text = wrappedLines.get(0);
            for (int i=1; i<wrappedLines.size(); ++i) 
            {
                text = text + "\n" + wrappedLines.get(i);
            }
            // Once anything is wrapped, the box is sized to the full allowed width rather than to
            // the measured widest line.
            maxLineWidth = maxWidth;
        }

        if(this.style.displayMode != CaptionDisplayMode.OOClosedCaptionRollUp){
            // maxWidth was 90% of the parent, so multiplying by 10/9 scales back up. Example:
            // maxLineWidth 540 gives 600 plus 20 padding, which is 620. Height is nLines line
            // heights plus padding, and the width never goes below 150.
            this.setLayoutParams(new FrameLayout.LayoutParams(Math.max(150, maxLineWidth*10/9 + this.getPaddingLeft() + this.getPaddingRight()), 
                    (int)(nLines*lineHeight + this.getPaddingBottom() + this.getPaddingTop()), 
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            updateBottomMargin();
        }
        
        return text;
    }
    
    private void updateBottomMargin() {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // Assigning the params again asks the view to lay out with the new margin.
        p.bottomMargin = this.style.bottomMargin;
        this.setLayoutParams(p);
    }

    public final CaptionCue getCaptionData() { return this.captionData; }
    
    public final void setStyle(CaptionStyle style) {
        this.style = style;
        this.setTextSize(style.textSize);
        
        super.getPaint().getTextBounds("just for height", 0, "just for height".length(), textBounds);        
        // The line height is 1.5 times the bounding height of a sample string; for example, 20 px
        // of bounds gives 30.
        this.lineHeight = textBounds.height()*1.5;
        this.setTextColor(this.style.textColor);
        this.setTypeface(this.style.typeface);

        // edge type 1: outline, drawn by hand in onDraw
        if (this.style.edgeType == 1) {
            outlinePaint = new Paint();
            outlinePaint.setAntiAlias(true);
            // Both paints copy the view's text size, typeface and flags, so the hand-drawn glyphs
            // match the positions TextView lays out.
            outlinePaint.setTextSize(super.getTextSize());
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setColor(this.style.edgeColor);
            outlinePaint.setTypeface(super.getTypeface());
            outlinePaint.setFlags(super.getPaintFlags());
            outlinePaint.setStrokeWidth(4.0f);
        
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setTextSize(super.getTextSize());
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(this.style.textColor);
            fillPaint.setTypeface(super.getTypeface());
            fillPaint.setFlags(super.getPaintFlags());

            // Makes TextView's own text fully transparent, so only the outline and fill drawn in
            // onDraw show.
            this.setTextColor(0);
        }
        // edge type 2: drop shadow
        else if (this.style.edgeType == 2) {
            this.setShadowLayer(4, 4, 4, this.style.edgeColor);
        }

        updateBottomMargin();
    }


    
    public final void setCaptionData(CaptionCue captionCue) {
        this.captionData = captionCue;
        // A null cue resets lastText, so the next cue shows even if its text matches the cue shown
        // before the null.
        if (this.captionData == null || lastText.equals(this.captionData.getText())) {
            if (this.captionData == null) {
                lastText = "";
            }
            this.setBackgroundColor(0);
            this.setText("");
        } else {
            lastText = captionCue.getText();
            String text = this.captionData.getText();
            Boolean immediately = false;
            this.setBackgroundColor(this.style.backgroundColor);
            if (this.style.edgeType == 1) {
                // The text colour is set to transparent again so the TextView text stays hidden
                // behind the hand-drawn outline.
                this.setTextColor(0);
            }
            if (this.style.displayMode == CaptionDisplayMode.OOClosedCaptionRollUp) {
                String extrationText = wrapText(text);
                // Roll-up uses a fixed box 90% of the parent wide and 3.5 line heights tall, and
                // scrolls inside it instead of resizing per cue.
                this.setLayoutParams(new FrameLayout.LayoutParams(
                        ((View) this.getParent()).getWidth() * 9/10, 
                        (int)(3.5*lineHeight), 
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                this.setGravity(Gravity.CENTER_HORIZONTAL);
                updateBottomMargin();
                this.setText(rollUpText);
                if (this.getLayout() != null) 
                {
                    // The top of the line past the last one is the bottom of the current text,
                    // which is where the new cue will start.
                    int Y1 = this.getLayout().getLineTop(this.getLineCount()); 
                    String appendText;
                    String[] lines = extrationText.split("\n");
                    // Shorter cues get extra newlines, so each appended block takes up about the
                    // same height in the box.
                    if (lines.length == 1) {
                        appendText = "\n" + extrationText + "\n";
                    } 
                    else if (lines.length == 2)
                        appendText="\n" + extrationText;
                    else
                        appendText = extrationText;
                    rollUpText = rollUpText + "\n" + appendText + "\n";
                    this.setText(rollUpText);
                    if (this.getLayout() != null) 
                    {
                        int Y2 = this.getLayout().getLineTop(this.getLineCount());
                        this.setMovementMethod(new ScrollingMovementMethod());
                        this.scroller = new Scroller(this.getContext(), new LinearInterpolator());
                        this.setScroller (scroller);
                        int duration = 600;
                        if (!immediately)
                            duration = (int)(100*((captionData.getEndTime() - captionData.getStartTime())*2.0/3.0));
                        // Scrolls by the height of the new block. For example, Y1=300 and Y2=400
                        // scroll from 200 to 300, moving the earlier block up so the new one sits
                        // in view.
                        scroller.startScroll(0, Y1-(Y2-Y1), 0, (Y2-Y1), duration);
                        if (this.getLineCount() >= 100)
                            rollUpText="\n";
                    }
                }
            }
            else if (this.style.displayMode == CaptionDisplayMode.OOClosedCaptionPaintOn) 
            {                
                if (!immediately && captionData.getText().length() > 0) {
                    // Spreads the reveal over two thirds of the cue's duration. For example, a
                    // span of 3000 over 100 characters gives 6000/300 = 20, so charDelay stays at
                    // 10 if it was 10.
                    charDelay = Math.min(charDelay, 
                            (long) (captionData.getEndTime() - captionData.getStartTime())*2L/(captionData.getText().length()*3));
                }
                
                this.setGravity(Gravity.LEFT | Gravity.TOP);
                this.pendingText = wrapText(text); 
                this.revealIndex = 0; 
                this.setText("");
                // Cancels any reveal still pending from an earlier cue before starting this one.
                this.handler.removeCallbacks(paintRunnable);
                this.handler.postDelayed(paintRunnable,charDelay);
            } 
            else 
            {
                this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP); 
                this.setText(wrapText(text));
            }
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if (this.style.edgeType == 1) {
            String content = super.getText().toString();
            String[] lines = content.split("\n");
            for (int l = 0; l < lines.length; l++) 
            {
                String line = lines[l];
                // Skips lines from the newline split that have no matching layout line.
                if (this.getLayout() == null || l >= this.getLineCount()) 
                {
                    continue;
                }                
                // getBaseline includes the top padding and the first line's baseline offset, so
                // adding each line's top gives that line's baseline.
                int baseline = this.getLayout().getLineTop(l) + this.getBaseline();
                super.getPaint().getTextBounds(line, 0, line.length(), textBounds);       
                int x = (int) ((this.getWidth() - textBounds.width())*0.5);
                if (this.style.displayMode == CaptionDisplayMode.OOClosedCaptionPaintOn) {
                    // Paint-on text is left-aligned, so it starts at a fixed x instead of being
                    // centred.
                    x = 25;
                }     
                // The stroke is drawn before the fill, so the fill covers the inner half of the
                // outline.
                canvas.drawText(line, x, baseline, outlinePaint);
                canvas.drawText(line, x, baseline, fillPaint);
            }
        }        
        // Still draws the background and the now transparent TextView text.
        super.onDraw(canvas);
    }
}
