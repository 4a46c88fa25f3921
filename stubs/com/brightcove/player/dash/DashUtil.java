// Stand-in for the unserved video SDK: orders the representations of a DASH adaptation set by bit rate, lowest
// first. A representation is taken as any object with a public "format" field whose "bitrate" is an int.
package com.brightcove.player.dash;

public class DashUtil {
    public static int a(Object left, Object right) {
        return Integer.compare(bitrate(left), bitrate(right));
    }

    private static int bitrate(Object representation) {
        try {
            Object format = representation.getClass().getField("format").get(representation);
            return format.getClass().getField("bitrate").getInt(format);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a representation: " + representation, e);
        }
    }
}
