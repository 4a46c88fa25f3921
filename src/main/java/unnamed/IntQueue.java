/*
 * The fields serve two uses. As a growable FIFO of ints, buffer is a power-of-two int array used
 * as a ring: head is the first slot, tail the last, size the count, and mask is length minus one
 * for wrap-around. As a ValueSource, buffer holds a ParsableByteArray and tail gives each value's
 * bit width (8, 16, otherwise 4). In that role size counts 4-bit reads and mask caches the last
 * byte read. The int constructor leaves every field at its Java default.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntQueue implements ValueSource {

    public Object buffer;

    public int head;

    public int tail;

    public int size;

    public int mask;

    public IntQueue() {
        this.head = 0;
        // tail starts at -1, so the first addLast writes slot mask & 0, which is 0.
        this.tail = -1;
        this.size = 0;
        int[] iArr = new int[16];
        this.buffer = iArr;
        this.mask = iArr.length - 1;
    }

    @Override
    public int getFixedValue() {
        return -1;
    }

    @Override
    public int getCount() {
        return this.head;
    }

    @Override
    public int readNext() {
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.buffer;
        if (this.tail == 8) {
            return parsableByteArray.readUnsignedByte();
        }
        int i = this.tail;
        if (i == 16) {
            return parsableByteArray.readUnsignedShort();
        }
        int i2 = this.size;
        this.size = i2 + 1;
        // Two 4-bit values are packed into each byte; the high nibble comes first.
        if (i2 % 2 == 0) {
            int value = parsableByteArray.readUnsignedByte();
            this.mask = value;
            return (value & 240) >> 4;
        }
        return this.mask & 15;
    }

    public void addLast(int i) {
        // When the array is full, capacity doubles and the elements are unrolled so the oldest
        // lands at slot 0. For example, length 16 with head 5 copies slots 5 to 15 into 0 to 10,
        // then slots 0 to 4 into 11 to 15.
        if (this.size == ((int[]) this.buffer).length) {
            int length = ((int[]) this.buffer).length << 1;
            // A negative doubled length means the int overflowed, and that throws.
            if (length >= 0) {
                int[] iArr = new int[length];
                int length2 = ((int[]) this.buffer).length - this.head;
                System.arraycopy(this.buffer, this.head, iArr, 0, length2);
                System.arraycopy(this.buffer, 0, iArr, length2, this.head);
                this.head = 0;
                this.tail = this.size - 1;
                this.buffer = iArr;
                this.mask = iArr.length - 1;
            } else {
                throw new IllegalStateException();
            }
        }
        int i2 = this.tail;
        int[] iArr2 = (int[]) this.buffer;
        int i3 = this.mask & (i2 + 1);
        this.tail = i3;
        iArr2[i3] = i;
        this.size++;
    }

    /**
     * An empty queue throws NoSuchElementException.
     */
    public int removeFirst() {
        int i = this.size;
        if (i != 0) {
            int[] iArr = (int[]) this.buffer;
            int i2 = this.head;
            int i3 = iArr[i2];
            this.head = this.mask & (i2 + 1);
            this.size = i - 1;
            return i3;
        }
        throw new NoSuchElementException();
    }

    public IntQueue(int i) {
    }
}
