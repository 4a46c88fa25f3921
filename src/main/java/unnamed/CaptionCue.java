package unnamed;

/**
 * One closed-caption cue for the captions view: its text and the span it shows for, in seconds from the
 * start of the video.
 */
public final class CaptionCue {
    public final String text;
    public final double startTime;
    public final double endTime;

    public CaptionCue(String text, double startTime, double endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }
}
