package com.brivavan.mobile.android.mediaconsole.framework;

/**
 * Kind of a title. The phone sends the ordinal in a title's data item and the name in the progress
 * item, so the order is part of the phone-watch protocol.
 */
public enum ContentType {
    Audiobook,
    eBook,
    VideoStreaming
}
