package com.brivavan.mobile.android.mediaconsole.framework;

/**
 * Kind of a title. The phone sends the ordinal in a title's data item and the name in the progress
 * item, so the order is part of the phone-watch protocol: the phone's MediaType order.
 */
public enum ContentType {
    Audiobook,
    Music,
    VideoMobile,
    VideoStandard,
    UnsupportedType,
    eBook,
    VideoStreaming
}
