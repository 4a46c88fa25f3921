package unnamed;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

/**
 * A node of a timed-text (TTML) document: an element with its children or a run of text, active
 * between startTimeUs and endTimeUs (-1 when unset, inherited from the parent's window), shown
 * in regionId ("" inherits the parent's region). A div with imageId shows that image.
 */
public final class TimedNode {
    public static final long UNSET = -1L;

    public final String tag;
    public final String text;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String regionId;
    public final String imageId;
    public final String[] styleIds;
    public final ArrayList<TimedNode> children = new ArrayList<>();

    public TimedNode(String tag, String text, long startTimeUs, long endTimeUs, String regionId, String imageId,
            String[] styleIds) {
        this.tag = tag;
        this.text = text;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.regionId = regionId;
        this.imageId = imageId;
        this.styleIds = styleIds;
    }

    public boolean isActive(long timeUs) {
        return (startTimeUs == UNSET || startTimeUs <= timeUs) && (endTimeUs == UNSET || timeUs < endTimeUs);
    }

    /** Start and end times of every paragraph (and everything in it) and of every image div. */
    public void collectEventTimes(TreeSet out, boolean descendsPNode) {
        boolean isPNode = "p".equals(tag);
        if (descendsPNode || isPNode || ("div".equals(tag) && imageId != null)) {
            if (startTimeUs != UNSET) {
                out.add(startTimeUs);
            }
            if (endTimeUs != UNSET) {
                out.add(endTimeUs);
            }
        }
        for (TimedNode child : children) {
            child.collectEventTimes(out, descendsPNode || isPNode);
        }
    }

    /** Adds (region, image id) for each active image div. */
    public void traverseForImage(long timeUs, String inheritedRegion, ArrayList out) {
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        if (!isActive(timeUs)) {
            return;
        }
        if ("div".equals(tag) && imageId != null) {
            out.add(new Pair(region, imageId));
            return;
        }
        for (TimedNode child : children) {
            child.traverseForImage(timeUs, region, out);
        }
    }

    /** Appends the active text of each region to that region's TextCueBuilder; a br is a line break. */
    public void traverseForText(long timeUs, boolean descendsPNode, String inheritedRegion, Map out) {
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        if (text != null) {
            if (descendsPNode) {
                builderFor(out, region).append(text);
            }
            return;
        }
        if ("br".equals(tag)) {
            if (descendsPNode) {
                builderFor(out, region).append('\n');
            }
            return;
        }
        if (!isActive(timeUs)) {
            return;
        }
        boolean isPNode = "p".equals(tag);
        for (TimedNode child : children) {
            child.traverseForText(timeUs, descendsPNode || isPNode, region, out);
        }
        if (isPNode) {
            SpannableStringBuilder builder = builderFor(out, region);
            int end = builder.length() - 1;
            while (end >= 0 && builder.charAt(end) == ' ') {
                end--;
            }
            if (end >= 0 && builder.charAt(end) != '\n') {
                builder.append('\n');
            }
        }
    }

    /**
     * Walks the active nodes with the region each one resolves to. The text keeps the spans it
     * was given: no style type of the timed-text format is held here, so styleMap's entries are
     * not applied.
     */
    public void traverseForStyle(long timeUs, Map styleMap, Map regionMap, String inheritedRegion, Map out) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        for (TimedNode child : children) {
            child.traverseForStyle(timeUs, styleMap, regionMap, region, out);
        }
    }

    private static SpannableStringBuilder builderFor(Map out, String region) {
        TextCueBuilder cue = (TextCueBuilder) out.get(region);
        if (cue == null) {
            cue = new TextCueBuilder();
            out.put(region, cue);
        }
        return (SpannableStringBuilder) cue.text;
    }
}
