// Stand-in for the unserved video SDK: the format of one caption track (its MIME type, language and label).
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {
    public static final String TYPE_WEBVTT = "text/vtt";
    public static final String TYPE_TTML = "application/ttml+xml";

    private final String type;
    private final String language;
    private final String label;

    public BrightcoveCaptionFormat(String type, String language, String label) {
        this.type = type;
        this.language = language;
        this.label = label;
    }

    public String type() {
        return type;
    }

    public String language() {
        return language;
    }

    public String label() {
        return label;
    }
}
