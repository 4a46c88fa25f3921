/*
 * One class whose three fields, payload, state and length, are reused by unrelated roles picked by
 * the constructor: a stateful varint reader over an eight-byte buffer, a size source, a
 * window-insets listener that pads a view, and an attribute reader for an XML state element.
 * Static helpers decode varints whose length is marked by the first set bit and write a page
 * header into a ByteBuffer. Each instance method casts payload to its own type, so only the
 * methods matching the constructor used are valid.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class OggPageParser
        implements SampleSizeSource, WindowInsetsListener<WindowInsetsWrapper> {
    public static final byte[] OPUS_HEAD_PACKET = {
            79, 103, 103, 83, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 28, -43,
            -59, -9, 1, 19, 79, 112, 117, 115, 72, 101, 97, 100, 1, 2, 56, 1, -128, -69, 0, 0, 0, 0, 0
    };
    public static final byte[] OPUS_TAGS_PACKET = {
            79, 103, 103, 83, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 11, -103,
            87, 83, 1, 16, 79, 112, 117, 115, 84, 97, 103, 115, 0, 0, 0, 0, 0, 0, 0, 0
    };
    // Leading-bit masks; the position of the first set bit gives the varint length
    public static final long[] VINT_MASKS = {
            128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L
    };
    public Object payload;
    public int state;
    public int length;

    public OggPageParser(
            int state,
            Object payload,
            int length) {
        this.state = state;
        this.length = length;
        this.payload = payload;
    }

    public static long readVarint(
            boolean removeMask,
            int length,
            byte[] bytes) {
        // Big-endian: the first byte, optionally with its marker bit cleared, is shifted left
        // eight bits per following byte; {0x40, 0x05} with length 2 and removeMask gives 0 then 5.
        long value = bytes[0] & 0xFF;
        if (removeMask) {
            value &= ~VINT_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = value << 8 | bytes[i] & 0xFF;
        }
        return value;
    }

    /**
     * Returns the 1-based position of the first set bit counting down from 0x80: 0x80 gives 1,
     * 0x40 gives 2, 0x01 gives 8, and 0 gives -1.
     */
    public static int vintLength(int value) {
        int i = 0;
        for (; ; ) {
            if (i >= 8) {
                return -1;
            }
            if ((VINT_MASKS[i] & value) != 0L) {
                return i + 1;
            }
            i += 1;
        }
    }

    public static void writeOggPageHeader(ByteBuffer buffer, long absoluteGranulePosition, int pageSequenceNumber, int segmentSize, boolean isEndOfStream) {
        buffer.put((byte) 79);
        buffer.put((byte) 103);
        buffer.put((byte) 103);
        buffer.put((byte) 83);
        buffer.put((byte) 0);
        // Only this flag byte depends on isEndOfStream: 2 when set, else 0.
        if (isEndOfStream) {
            buffer.put((byte) 2);
        } else {
            buffer.put((byte) 0);
        }
        buffer.putLong(absoluteGranulePosition);
        buffer.putInt(0);
        buffer.putInt(pageSequenceNumber);
        buffer.putInt(0);
        // Any value outside 0-255, negatives included, fails because shifting right by eight
        // leaves a nonzero value; 256 gives 1.
        ArgumentChecks.checkArgument(segmentSize, "out of range: %s", segmentSize >> 8 == 0L);
        buffer.put((byte) segmentSize);
    }

    @Override
    public int getFixedSize() {
        return state;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public int readNextSize() {
        int i = state;
        // -1 means each size is read as an int from payload; any other state is the fixed size
        // itself.
        if (i == -1) {
            return ((ByteArrayReader) payload).readInt();
        }
        return i;
    }

    public long readNextVarint(DataInputSource input, boolean allowEndOfInput, boolean removeMask, int maxLength) throws IOException {
        int i = state;
        byte[] byteArrayPayload = (byte[]) payload;
        // State 0 means no first byte has been read yet for the current varint.
        if (i == 0) {
            if (!input.readFully(byteArrayPayload, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            int length;
            length = vintLength(byteArrayPayload[0] & 0xFF);
            this.length = length;
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // Set before the remaining bytes are read, so if that read throws, the next call
            // reuses the stored length instead of reading a new first byte.
            state = 1;
        }
        // Too-long varints return -2 and reset state without consuming their remaining bytes.
        if (this.length > maxLength) {
            state = 0;
            return -2L;
        }
        if (this.length != 1) {
            input.readFully(byteArrayPayload, 1, length - 1, false);
        }
        state = 0;
        return readVarint(removeMask, this.length, byteArrayPayload);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        int i = insets.impl.getInsets(7).top;
        View paddedView = (View) payload;
        // Negative state leaves the height alone; otherwise height becomes state plus the top
        // inset, e.g. 56 + 24 = 80. Top padding is always length plus the inset.
        if (state >= 0) {
            paddedView.getLayoutParams().height = state + i;
            paddedView.setLayoutParams(paddedView.getLayoutParams());
        }

        paddedView.setPadding(
                paddedView.getPaddingLeft(),
                length + i,
                paddedView.getPaddingRight(),
                paddedView.getPaddingBottom()
        );
        return insets;
    }

    public OggPageParser(int type) {
        switch (type) {
            case 7:
                // Types 7 and 8 get a 256-slot table of parsers with zeroed counters; every other
                // type gets the eight-byte buffer, matching the longest length vintLength reports.
                payload = new OggPageParser[256];
                state = 0;
                length = 0;
                return;
            case 8:
                payload = new OggPageParser[256];
                state = 0;
                length = 0;
                return;
            default:
                payload = new byte[8];
                return;
        }
    }

    public OggPageParser(Context context, XmlResourceParser parser) {
        payload = new ArrayList<>();
        length = -1;
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), androidx.constraintlayout.widget.R.styleable.State);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            // Attribute index 0 sets state to a resource id and index 1 sets length; a layout
            // resource is also inflated and cloned into a new ConstraintSet.
            if (index == 0) {
                state = array.getResourceId(index, state);
            } else if (index == 1) {
                int resourceId = array.getResourceId(index, length);
                length = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                if ("layout".equals(resourceTypeName)) {
                    new ConstraintSet()
                            .clone((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            }
        }
        array.recycle();
    }

    public OggPageParser(int state, int flags, int type) {
        switch (type) {
            case 8:
                {
                    payload = null;
                    this.state = state;
                    // Length is the low three bits of flags with 0 meaning 8: flags 0x0B gives 3,
                    // flags 0x08 gives 8.
                    int lowBits = flags & 7;
                    length = lowBits == 0 ? 8 : lowBits;
                    return;
                }
            default:
                {
                    payload = null;
                    this.state = state;
                    int lowBits = flags & 7;
                    length = lowBits == 0 ? 8 : lowBits;
                    return;
                }
        }
    }

    public OggPageParser() {}
}
