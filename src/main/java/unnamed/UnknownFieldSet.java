/*
 * Holds protocol buffer fields as parallel tag and value arrays, of which the first count entries
 * are in use. newInstance gives a growable mutable set, while DEFAULT_INSTANCE is empty and
 * immutable, so storeField on it throws. getSerializedSize computes the encoded byte length once
 * and caches it; writeTo emits each field by its wire type, recursing into nested sets for groups.
 * equals and hashCode compare the count, tags and values in order.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
	public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
	/**
	 * -1 means not yet computed; storeField does not reset it, so the size should be read only
	 * after all fields are stored.
	 */
	public int memoizedSize = -1;
	public int count;
	public int[] tags;
	public Object[] values;
	public boolean mutable;

	public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
		this.count = count;
		this.tags = tags;
		this.values = values;
		this.mutable = mutable;
	}

	public static UnknownFieldSet newInstance() {
		return new UnknownFieldSet(0, new int[8], new Object[8], true);
	}

	// Each tag holds the field number in its upper bits and the wire type in its lowest three bits
	public final int getSerializedSize() {
		int size;
		int memoized = this.memoizedSize;
		if (memoized != -1) {
			return memoized;
		}
		int total = 0;
		for (int index = 0; index < this.count; index++) {
			int tag = this.tags[index];
			int fieldNumber = tag >>> 3;
			// Wire types 0 varint, 1 fixed64, 2 length-delimited, 3 group and 5 fixed32 are
			// handled; any other value, including 4, throws.
			int wireType = tag & 7;
			if (wireType != 0) {
				if (wireType == 1) {
					Long value = (Long) this.values[index];
					// The getClass call makes a null value fail here, even though a fixed size
					// does not depend on the value.
					value.getClass();
					size = ProtoOutput.fixed64Size(fieldNumber) + total;
					total = size;
				} else if (wireType == 2) {
					size = ProtoOutput.bytesSize(fieldNumber, (ByteSequence) this.values[index]) + total;
					total = size;
				} else if (wireType != 3) {
					if (wireType != 5) {
						throw new IllegalStateException(ProtocolException.invalidWireType());
					}
					Integer value = (Integer) this.values[index];
					value.getClass();
					size = ProtoOutput.fixed32Size(fieldNumber) + total;
					total = size;
				} else {
					int tagSize = ProtoOutput.tagSize(fieldNumber);
					// A group counts its tag twice, once to start and once to end, plus the nested
					// set's size; for field 2 the tag takes 1 byte, adding 2.
					int serializedSize = ((UnknownFieldSet) this.values[index]).getSerializedSize() + (tagSize * 2);
					total += serializedSize;
				}
			} else {
				size = ProtoOutput.uint64Size(fieldNumber, (Long) this.values[index]) + total;
				total = size;
			}
		}
		this.memoizedSize = total;
		return total;
	}

	public final void storeField(int tag, Object value) {
		if (this.mutable) {
			int currentCount = this.count;
			int[] currentTags = this.tags;
			if (currentCount == currentTags.length) {
				// Growth adds 8 slots while below 4, otherwise half again, so a fresh set of 8
				// grows to 12 and then 18.
				int newLength = currentCount + (currentCount < 4 ? 8 : currentCount >> 1);
				this.tags = Arrays.copyOf(currentTags, newLength);
				this.values = Arrays.copyOf(this.values, newLength);
			}
			int[] newTags = this.tags;
			int index = this.count;
			newTags[index] = tag;
			this.values[index] = value;
			this.count = index + 1;
			return;
		}
		throw new UnsupportedOperationException();
	}

	public final void writeTo(TaggedDelegate tagged) throws IOException {
		int fieldCount = this.count;
		if (fieldCount != 0) {
			// Fails fast on a null delegate before any field is written.
			tagged.getClass();
			for (int index = 0; index < this.count; index++) {
				int tag = this.tags[index];
				Object value = this.values[index];
				int fieldNumber = tag >>> 3;
				int wireType = tag & 7;
				if (wireType != 0) {
					if (wireType == 1) {
						tagged.writeFixed64(fieldNumber, ((Long) value).longValue());
					} else if (wireType == 2) {
						tagged.writeBytes(fieldNumber, (ByteSequence) value);
					} else if (wireType != 3) {
						if (wireType != 5) {
							throw new RuntimeException(ProtocolException.invalidWireType());
						}
						tagged.writeFixed32(fieldNumber, ((Integer) value).intValue());
					} else {
						// Groups are framed by a start tag (3) and an end tag (4)
						ProtoOutput output = (ProtoOutput) tagged.delegate;
						output.writeTag(fieldNumber, 3);
						((UnknownFieldSet) value).writeTo(tagged);
						output.writeTag(fieldNumber, 4);
					}
				} else {
					tagged.writeUInt64(fieldNumber, ((Long) value).longValue());
				}
			}
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj != null && (obj instanceof UnknownFieldSet)) {
			UnknownFieldSet other = (UnknownFieldSet) obj;
			int fieldCount = this.count;
			if (fieldCount == other.count) {
				int[] ownTags = this.tags;
				int[] otherTags = other.tags;
				for (int index = 0; index < fieldCount; index++) {
					if (ownTags[index] != otherTags[index]) {
						return false;
					}
				}
				Object[] ownValues = this.values;
				Object[] otherValues = other.values;
				int valueCount = this.count;
				for (int index = 0; index < valueCount; index++) {
					// Values are compared with equals in order, so a null value here throws rather
					// than comparing.
					if (!ownValues[index].equals(otherValues[index])) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int valuesHash = 17;
		// Mixes count, then the tags, then the values, each with multiplier 31 starting from 17.
		int result = (this.count + 527) * 31;
		int tagsHash = 17;
		for (int index = 0; index < this.count; index++) {
			tagsHash = (tagsHash * 31) + this.tags[index];
		}
		int combined = (result + tagsHash) * 31;
		for (int index = 0; index < this.count; index++) {
			valuesHash = (valuesHash * 31) + this.values[index].hashCode();
		}
		return combined + valuesHash;
	}
}
