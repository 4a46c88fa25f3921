package unnamed;

import java.util.Vector;

/**
 * Reassembles one handshake message from its fragments. missingRanges holds the {start, end}
 * byte ranges of body not yet received; the message is complete once it is empty.
 */
public final class MessageFragmentBuffer {
    public final short msgType;
    public final byte[] body;
    public final Vector<int[]> missingRanges = new Vector<>();

    public MessageFragmentBuffer(short msgType, int length) {
        this.msgType = msgType;
        this.body = new byte[length];
        missingRanges.add(new int[] {0, length});
    }

    /**
     * Copies the fragment's bytes that are still missing into body. A fragment of another message
     * type or length, or one that runs past the message, is ignored.
     */
    public void addFragment(short msgType, int length, byte[] buf, int off, int fragmentOffset, int fragmentLength) {
        int fragmentEnd = fragmentOffset + fragmentLength;
        if (this.msgType != msgType || body.length != length || fragmentEnd > length) {
            return;
        }
        if (fragmentLength == 0) {
            // An empty message is complete with its first (empty) fragment.
            if (fragmentOffset == 0 && !missingRanges.isEmpty() && missingRanges.get(0)[1] == 0) {
                missingRanges.remove(0);
            }
            return;
        }
        for (int i = 0; i < missingRanges.size(); i++) {
            int[] range = missingRanges.get(i);
            if (range[0] >= fragmentEnd) {
                break;
            }
            if (range[1] > fragmentOffset) {
                int copyStart = Math.max(range[0], fragmentOffset);
                int copyEnd = Math.min(range[1], fragmentEnd);
                System.arraycopy(buf, off + copyStart - fragmentOffset, body, copyStart, copyEnd - copyStart);
                if (copyStart == range[0]) {
                    if (copyEnd == range[1]) {
                        missingRanges.remove(i--);
                    } else {
                        range[0] = copyEnd;
                    }
                } else {
                    if (copyEnd != range[1]) {
                        missingRanges.add(++i, new int[] {copyEnd, range[1]});
                    }
                    range[1] = copyStart;
                }
            }
        }
    }

    /** Forgets every fragment received. */
    public void reset() {
        missingRanges.clear();
        missingRanges.add(new int[] {0, body.length});
    }
}
