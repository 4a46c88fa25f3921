package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A lock-free FIFO ring buffer whose capacity is a power of two.
 *
 * The state packs the head index (bits 0-29), the tail index (bits 30-59), a frozen flag (bit 60)
 * and a closed flag (bit 61). Once frozen, the elements are handed over to a successor buffer of
 * twice the capacity.
 */
public final class LockFreeRingBuffer {
  private static final long FROZEN_MASK = 0x1000000000000000L;
  private static final long CLOSED_MASK = 0x2000000000000000L;

  public static final CodecVersion FROZEN_REMOVED = new CodecVersion("REMOVE_FROZEN", 2);
  public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeRingBuffer.class, Object.class, "_next");
  public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(LockFreeRingBuffer.class, "_state");
  public final int capacity;
  public final boolean singleProducer;
  public final int mask;

  // Successor buffer, set once this buffer has been frozen
  private volatile Object _next;

  // Head, tail and flags packed into one long
  private volatile long _state;

  public final int size() {
    long state = this._state;
    int head = (int)(state & 1073741823L);
    int tail = (int)((state & 1152921503533105152L) >> 30);
    return (tail - head) & 1073741823;
  }

  // Returns `true` when empty
  public final boolean isEmpty() {
    long state = this._state;
    int head = (int)(state & 1073741823L);
    int tail = (int)((state & 1152921503533105152L) >> 30);
    return head == tail;
  }

  public LockFreeRingBuffer(int capacity, boolean singleProducer) {
    this.capacity = capacity;
    this.singleProducer = singleProducer;
    this.mask = this.capacity - 1;

    this._next = null;
    this._state = 0L;

    this.array = new AtomicReferenceArray<>(capacity);
    // The mask must fit in 30 bits and the capacity must be a power of two
    if (this.mask > 1073741823) throw new IllegalStateException(("Check failed.".toString()));
    if ((capacity & this.mask) != 0) throw new IllegalStateException(("Check failed.".toString()));
  }

  // Returns 0 when added, 1 when full or frozen, 2 when closed
  public final int addLast(Object element) {
    while (true) {
      long state = _state;
      if ((state & (FROZEN_MASK | CLOSED_MASK)) != 0L) return (state & CLOSED_MASK) != 0L ? 2 : 1;
      int head = (int)(state & 1073741823L);
      int tail = (int)((state & 1152921503533105152L) >> 30);
      int mask = this.mask;

      // Full: one slot always stays free
      if ((tail + 2 & mask) == (head & mask)) return 1;
      if (!singleProducer) {
        // The slot still holds an element that has not been cleared yet
        if (array.get(tail & mask) != null) {
          // Large buffers that are at most half full retry, the others report full
          if (capacity < 1024 || ((tail - head) & 1073741823) > (capacity >> 1)) return 1;
          continue;
        }
      }

      int newTail = (tail + 1) & 1073741823;

      if (STATE_UPDATER.compareAndSet(this, state, (state & 0xf00000003fffffffL) | ((long) newTail << 30))) {
        array.set(tail & mask, element);

        // If the buffer was frozen meanwhile, put the element into each successor that holds a placeholder for it
        LockFreeRingBuffer cur = this;
        while ((cur._state & FROZEN_MASK) != 0L) {
          cur = cur.allocateNext();
          AtomicReferenceArray nextArray = cur.array;
          int index = cur.mask & tail;
          Object o = nextArray.get(index);
          if (o instanceof PlaceholderNode && ((PlaceholderNode) o).index == tail) nextArray.set(index, element);
          else cur = null;
          if (cur == null) break;
        }
        return 0;
      }

    }
  }

  public final boolean close() {
    // Atomically set the CLOSED flag on the state
    while (true) {
      long state = _state;
      if ((state & CLOSED_MASK) != 0L) return true;
      if ((state & FROZEN_MASK) != 0L) return false;
      if (STATE_UPDATER.compareAndSet(this, state, state | CLOSED_MASK)) return true;
    }
  }

  public final AtomicReferenceArray array;

  // Freezes this buffer and returns its successor, creating it if needed
  public final LockFreeRingBuffer allocateNext() {
    while (true) {
      long state = _state;
      if ((state & FROZEN_MASK) == 0L) {
        long frozen = state | FROZEN_MASK;
        if (!STATE_UPDATER.compareAndSet(this, state, frozen)) continue;
        state = frozen;
      }
      while (true) {
        LockFreeRingBuffer next = (LockFreeRingBuffer) this._next;
        if (next != null) return next;
        LockFreeRingBuffer newBuffer = new LockFreeRingBuffer(this.capacity * 2, this.singleProducer);
        int head = (int) (state & 1073741823L);
        int tail = (int) ((state & 1152921503533105152L) >> 30);

        // Copy the elements; slots not written yet get a placeholder
        while (true) {
          int mask = this.mask;
          int index = head & mask;
          if (index == (mask & tail)) break;
          Object element = array.get(index);
          if (element == null) element = new PlaceholderNode(head);
          newBuffer.array.set(newBuffer.mask & head, element);
          head++;
        }
        newBuffer._state = state & 0xefffffffffffffffL;
        while (!NEXT_UPDATER.compareAndSet(this, null, newBuffer) && NEXT_UPDATER.get(this) == null) {}
      }
    }
  }

  public final Object removeFirst() {
    while (true) {
      long state = this._state;
      if ((state & FROZEN_MASK) != 0L) return FROZEN_REMOVED;
      int head = (int) (state & 1073741823L);
      int mask = this.mask;
      int index = mask & head;

      // Check if it is empty
      if ((((int) ((state & 1152921503533105152L) >> 30)) & mask) == index) return null;

      Object element = array.get(index);
      // The slot is reserved but not written yet
      if (element == null) {
        if (singleProducer) return null;
        continue;
      }

      // A placeholder stands for an element that is not written yet
      if (element instanceof PlaceholderNode) return null;

      long newHead = (head + 1) & 1073741823;
      if (STATE_UPDATER.compareAndSet(this, state, (state & -1073741824L) | newHead)) {
        array.set(this.mask & head, null);
        return element;
      }

      if (this.singleProducer) {
        LockFreeRingBuffer cur = this;
        while (true) {
          long otherState = cur._state;
          int otherHead = (int) (otherState & 1073741823L);
          if ((otherState & FROZEN_MASK) != 0L) {
            cur = cur.allocateNext();
          } else {
            if (!STATE_UPDATER.compareAndSet(cur, otherState, (otherState & -1073741824L) | newHead)) continue;
            cur.array.set(cur.mask & otherHead, null);
            cur = null;
          }
          if (cur == null) return element;
        }
      }
    }
  }
}
