/*
 * Shares one int and one Object across several unrelated roles, each casting data to its own type:
 * a growable long array, a complication Bundle, a lazily fetched codec list, a flag-tracked int
 * array, a variable-length integer reader, an entropy source backed by a provider, and a
 * bottom-sheet click handler. The constructors prepare a role, and afterwards only that role's
 * methods can run, because any other method fails its cast. size changes meaning with the role:
 * element count, complication type, codec list kind, bit mask of written ints, bytes consumed,
 * bottom-sheet state or entropy bits.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.wearable.complications.ComplicationData;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import org.spongycastle.crypto.prng.BasicEntropySourceProvider;
import org.spongycastle.crypto.prng.EntropySource;

public final class DataHolder2 implements EntropySource, CodecListProvider, ViewClickListener {
    public int size = 0;
    public Object data;

    public DataHolder2(int size, Serializable data) {
        this.size = size;
        this.data = data;
    }

    /**
     * Capacity doubles only when size reaches the array length. For example, appending the 33rd
     * value to the default 32-slot array copies it into 64 slots first.
     */
    public void appendLong(long number) {
        if (size == ((long[]) data).length) {
            data = Arrays.copyOf((long[]) data, size * 2);
        }

        ((long[]) data)[size++] = number;
    }

    public ComplicationData buildComplicationData() {
        // Each key in the entry at index size of ComplicationData.d must be in the bundle. The
        // burn-in pairing checks sit inside the loop, so they run again for every required key and
        // are skipped entirely when that entry is empty.
        for (String field : ComplicationData.d[size]) {
            Bundle bundle = (Bundle) this.data;
            if (!bundle.containsKey(field)) {
                throw new IllegalStateException(
                        new StringBuilder(39 + String.valueOf(field).length())
                                .append("Field ")
                                .append(field)
                                .append(" is required for type ")
                                .append(this.size)
                                .toString());
            } else    // Don't allow ICON to be unset if ICON_BURN_IN_PROTECTION is set.
                if (bundle.containsKey("ICON_BURN_IN_PROTECTION") && !bundle.containsKey("ICON")) {
                    throw new IllegalStateException(
                            "Field ICON must be provided when field ICON_BURN_IN_PROTECTION is provided.");

                    // Don't allow SMALL_IMAGE to be unset if SMALL_IMAGE_BURN_IN_PROTECTION is set.
                } else if (bundle.containsKey("SMALL_IMAGE_BURN_IN_PROTECTION") && !bundle.containsKey("SMALL_IMAGE")) {
                    throw new IllegalStateException(
                            "Field SMALL_IMAGE must be provided when field SMALL_IMAGE_BURN_IN_PROTECTION is provided.");
                }
        }
        // Reached only when every required key is present and both burn-in pairs are consistent.
        return new ComplicationData(this);
    }

    /**
     * Bounds are checked against size, not the array length, so slots that doubling allocated but
     * that were never appended are rejected.
     */
    public long getLong(int index) {
        if (index >= 0 && index < size) {
            return ((long[]) data)[index];
        }
        throw new IndexOutOfBoundsException(
                new StringBuilder(37)
                        .append("Invalid index ")
                        .append(index)
                        .append(", size is ")
                        .append(size)
                        .toString());
    }

    /**
     * Uses size as the target bottom-sheet state and reports the click as consumed every time.
     */
    @Override
    public boolean onClick(View v) {
        ((BottomSheetBehavior) this.data).setState(size);
        return true;
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        // The codec array is fetched once, on first use, from a MediaCodecList of kind size and
        // cached in data; getCodecCount fills and reads the same cache. The index is not checked
        // here, so an out-of-range value throws ArrayIndexOutOfBoundsException.
        if ((MediaCodecInfo[]) this.data == null) {
            this.data = new MediaCodecList(this.size).getCodecInfos();
        }

        return ((MediaCodecInfo[]) this.data)[index];
    }

    /**
     * size counts bits; getEntropy rounds it up to whole bytes.
     */
    @Override
    public int entropySize() {
        return size;
    }

    public int getFlagsOrDefault() {
        // Bit 7 of size is set only by setIntAt(7, ...), so the default 65535 is returned until
        // slot 7 is written.
        return (this.size & 0x80) != 0 ? ((int[]) this.data)[7] : 65535;
    }

    public void putValue(Object value, String key) {
        // Passes the type and key to ComplicationData.a before any change. A null value removes
        // the key, Strings and Parcelables are stored, and any other type throws with its class in
        // the message.
        ComplicationData.a(size, key);
        if (value == null) {
            ((Bundle) this.data).remove(key);
        } else if (value instanceof String) {
            ((Bundle) this.data).putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            ((Bundle) this.data).putParcelable(key, (Parcelable) value);
        } else {
            throw new IllegalArgumentException(
                    new StringBuilder(24 + String.valueOf(value.getClass()).length())
                            .append("Unexpected object type: ")
                            .append(value.getClass())
                            .toString());
        }
    }

    @Override
    public byte[] getEntropy() {
        // (size + 7) / 8 rounds bits up to bytes: 256 bits gives 32 bytes and 257 gives 33. The
        // seed comes from the provider's private SecureRandom.
        return ((SecureRandom) providerField("_sr")).generateSeed((size + 7) / 8);
    }

    /**
     * The number of leading zero bits in the first byte gives how many more bytes follow. For
     * first byte 0x41 there is one leading zero, so mask stops at 0x40 and one more byte is read;
     * clearing 0x40 leaves 0x01, and a next byte of 0x02 gives (0x01 << 8) + 0x02 = 258.
     */
    public long readVarLong(ExtractorInput input) throws IOException {
        ParsableByteArray varintBytes = (ParsableByteArray) this.data;
        input.g(varintBytes.a, 0, 1, false);

        int firstByte = varintBytes.a[0] & 0xFF;
        // A zero byte has no marker bit, so the mask loop below would never end; returning
        // Long.MIN_VALUE avoids it.
        if (firstByte == 0) {
            // ID has more than 8 bytes, so it's invalid.
            return Long.MIN_VALUE;
        }

        int mask = 0x80;
        int length = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        firstByte &= ~mask;

        // The remaining bytes land at offsets 1 through length of the same buffer. The longest
        // case, first byte 0x01, needs seven more, which fits the eight-byte buffer from the
        // kind-11 constructor.
        input.g(varintBytes.a, 1, length, false);

        long varint = firstByte;
        for (int i = 0; i < length; i++) {
            varint = (varint << 8) + (varintBytes.a[i + 1] & 0xFF);
        }
        // size accumulates the total bytes consumed across calls, marker byte included.
        this.size += 1 + length;

        return varint;
    }

    public void setIntAt(int index, int value) {
        // Out-of-range indices are ignored with no error. A valid write also sets bit index in
        // size, and getFlagsOrDefault reads that bit for slot 7.
        if ((index >= 0) && (index < ((int[]) this.data).length)) {
            this.size |= 1 << index;
            ((int[]) this.data)[index] = value;
        }
    }

    @Override
    public boolean isPredictionResistant() {
        return (Boolean) providerField("_predictionResistant");
    }

    @Override
    public boolean isFeatureSupported(String type, String mime, MediaCodecInfo.CodecCapabilities capabilities) {
        // Only type is consulted; mime is not used.
        return capabilities.isFeatureSupported(type);
    }

    @Override
    public boolean isFeatureRequired(String type, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(type);
    }

    @Override
    public int getCodecCount() {
        if ((MediaCodecInfo[]) this.data == null) {
            this.data = new MediaCodecList(this.size).getCodecInfos();
        }

        return ((MediaCodecInfo[]) this.data).length;
    }

    @Override
    public boolean secureDecodersExplicit() {
        return true;
    }

    public DataHolder2(int size, Object data) {
        this.size = size;
        this.data = data;
    }

    public DataHolder2(int size, boolean check) {
        // size selects the role here and is kept only as 128 for case 9. Cases 10 and 11 and the
        // default leave it 0, giving a ten-int array with no bits set, an eight-byte varint
        // buffer, or an empty 32-long array.
        switch (size) {
            case 9:
                data = new ArrayList<>();
                this.size = 128;
                break;
            case 10:
                data = new int[10];
                break;
            case 11:
                data = new ParsableByteArray(8);
                break;
            default:
                this.data = new long[32];
                break;
        }
    }

    public DataHolder2() {
    }

    public DataHolder2(int type) {
        size = type;
        Bundle extras = new Bundle();
        this.data = extras;
        // Types 7 and 4 start with IMAGE_STYLE set to 1, after the same ComplicationData.a call
        // that putValue makes.
        if ((type == 7) || (type == 4)) {
            ComplicationData.a(type, "IMAGE_STYLE");
            extras.putInt("IMAGE_STYLE", 1);
        }
    }



    /**
     * BasicEntropySourceProvider keeps its random source and prediction flag private, so they are
     * read by reflection from the provider held in data.
     */
    private Object providerField(String name) {
        // Any lookup or access failure is rethrown as IllegalStateException, so callers handle no
        // checked exception.
        try {
            Field field = BasicEntropySourceProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this.data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
