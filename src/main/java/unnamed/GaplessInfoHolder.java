/*
 * Extracts encoder delay and padding for gapless playback from iTunSMPB tags in media metadata.
 * parseMetadata scans the entries in order and passes the text of each matching comment frame or
 * com.apple.iTunes internal frame to parseItunSmpb. It stops at the first entry that yields
 * values; if none does, both fields keep their earlier values, -1 on a fresh instance.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoHolder {
    /**
     * The text must start with a space followed by three 8-digit hex groups: the first is skipped,
     * the second is the delay and the third the padding. E.g. " 00000000 00000840 000001CA" gives
     * delay 2112 and padding 458.
     */
    public static final Pattern ITUNES_SMPB_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    /**
     * -1 marks a value as not set; these fields change only on a successful parse.
     */
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseItunSmpb(String str) {
        Matcher matcher = ITUNES_SMPB_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                String delayHex = matcher.group(1);
                int i = MediaUtil.sdkVersion;
                int delay = Integer.parseInt(delayHex, 16);
                // A group above 7FFFFFFF overflows parseInt, and the catch turns that into a false
                // return.
                int padding = Integer.parseInt(matcher.group(2), 16);
                // A tag where both values are zero counts as no gapless info: the fields are left
                // alone and false lets the scan go on.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException unused) {
            }
        }
        return false;
    }

    public final void parseMetadata(Metadata metadata) {
        int i = 0;
        while (true) {
            // The array is rebuilt from metadata on each pass, and only its element at i is used.
            Metadata.Entry[] entryArr = entries(metadata);
            if (i < entryArr.length) {
                Metadata.Entry entry = entryArr[i];
                if (entry instanceof CommentFrame) {
                    CommentFrame commentFrame = (CommentFrame) entry;
                    if ("iTunSMPB".equals(commentFrame.description) && parseItunSmpb(commentFrame.text)) {
                        return;
                    }
                } else if (entry instanceof InternalFrame) {
                    InternalFrame internalFrame = (InternalFrame) entry;
                    if ("com.apple.iTunes".equals(internalFrame.domain) && "iTunSMPB".equals(internalFrame.description) && parseItunSmpb(internalFrame.text)) {
                        return;
                    }
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Copies the metadata entries into an array by index; an empty Metadata gives an empty array,
     * so parseMetadata returns at once.
     */
    private static Metadata.Entry[] entries(Metadata metadata) {
        Metadata.Entry[] entries = new Metadata.Entry[metadata.length()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = metadata.get(i);
        }
        return entries;
    }
}
