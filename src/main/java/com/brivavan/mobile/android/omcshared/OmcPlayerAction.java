/*
 * Lists the player commands, from opening and playback to speed and volume changes.
 */
package com.brivavan.mobile.android.omcshared;

public enum OmcPlayerAction{
    Open,
    Play,
    Pause,
    SkipBack,
    SkipAhead,
    SpeedDown,
    SpeedUp,
    SpeedReset,
    VolumeBoostToggle,
    VolumeUp,
    VolumeDown,
    PlayPause,
}
