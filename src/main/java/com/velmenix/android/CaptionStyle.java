package com.velmenix.android;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The look of the captions that the captions view draws. edgeType 0 draws plain text, 1 an outline in
 * edgeColor, 2 a drop shadow in edgeColor.
 */
public class CaptionStyle {
    public CaptionDisplayMode displayMode = CaptionDisplayMode.OOClosedCaptionPopOn;
    public float textSize = 18f;
    public int textColor = Color.WHITE;
    public int backgroundColor = 0xAA000000;
    public Typeface typeface = Typeface.DEFAULT;
    public int edgeType = 0;
    public int edgeColor = Color.BLACK;
    public int bottomMargin = 40;
}
