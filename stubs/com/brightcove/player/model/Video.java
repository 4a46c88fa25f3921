// Stand-in for the unserved video SDK: a video as the playback server describes it: id, name, duration, the
// source that the video view plays, an optional poster and the caption tracks.
package com.brightcove.player.model;

import android.net.Uri;
import android.util.Pair;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;

import java.util.ArrayList;
import java.util.List;

public class Video {
    private final String id;
    private final String name;
    private final long durationMs;
    private final String sourceUrl;
    private final String posterUrl;
    private final List<Pair<Uri, BrightcoveCaptionFormat>> captionSources = new ArrayList<>();

    public Video(String id, String name, long durationMs, String sourceUrl, String posterUrl) {
        this.id = id;
        this.name = name;
        this.durationMs = durationMs;
        this.sourceUrl = sourceUrl;
        this.posterUrl = posterUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<Pair<Uri, BrightcoveCaptionFormat>> getCaptionSources() {
        return captionSources;
    }
}
