package com.velmenix.android;

/**
 * How the captions view brings in a cue: pop-on shows it at once, roll-up scrolls it in under the earlier
 * lines, paint-on reveals it character by character.
 */
public enum CaptionDisplayMode {
    OOClosedCaptionPopOn,
    OOClosedCaptionRollUp,
    OOClosedCaptionPaintOn
}
