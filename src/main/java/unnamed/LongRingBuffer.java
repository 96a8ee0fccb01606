/*
 * Keeps long values in first-in-first-out order in a power-of-two array that doubles when full,
 * with mask wrapping the head and tail indices. getTertiary reuses the same fields to read from a
 * ByteCursor held in buffer. One instance therefore serves either as a queue or as a reader, not
 * both.
 */
package unnamed;

import java.util.NoSuchElementException;
import com.google.android.gms.common.internal.Preconditions;

public final class LongRingBuffer implements NibbleSource {

    public int head;
    public int tail;
    public int size;
    public Object buffer;
    public int mask;

    public LongRingBuffer(int capacity) {
        Preconditions.checkArgument(capacity >= 0 && capacity <= 1073741824);
        if (capacity == 0) {
            capacity = 1;
        }
        // Round the capacity up to a power of two so that the mask can wrap indices.
        if (Integer.bitCount(capacity) != 1) {
            capacity--;
            capacity = Integer.highestOneBit(capacity) << 1;
        }
        head = 0;
        // tail starts at -1 so the first push lands at (-1 + 1) & mask = 0.
        tail = -1;
        size = 0;
        buffer = new long[capacity];
        mask = capacity - 1;
    }

    public LongRingBuffer() {
    }

    public long peek() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        return ((long[]) buffer)[head];
    }

    public long pop() {       
        if (size == 0) {
            throw new NoSuchElementException();
        } else {
            long[] buffer = (long[]) this.buffer;
            int head = this.head;
            long val = buffer[head];
            this.head = mask & head + 1;
            size--;
            return val;
        }
    }
    
    @Override
    public int getPrimary() {
        return -1;
    }

    @Override
    public int getSecondary() {
        return head;
    }

    // When used as a reader, tail holds the bit width and mask the last byte read.
    @Override
    public int getTertiary() {
        ByteCursor mapCursor = (ByteCursor) buffer;

        if (tail == 8) {
            return mapCursor.readUnsignedByte();
        } else if (tail == 16) {
            return mapCursor.readUnsignedShort();
        } else {
            // Widths other than 8 and 16 read nibbles. size counts the calls: even calls load a
            // new byte and return its high half, and odd calls return the low half of the stored
            // byte, so byte 0xA7 yields 10, then 7.
            if (size++ % 2 == 0) {
                mask = mapCursor.readUnsignedByte();
                return (mask & 0xf0) >> 4;
            } else {
                return mask & 0xf;
            }
        }
    }

    public void push(long value) {
        if (size == ((long[]) buffer).length) {
            int capacity = ((long[]) buffer).length << 1;
            // Doubling a length of 2^30 overflows to a negative int, which is rejected here.
            if (capacity < 0) {
                throw new IllegalStateException();
            }
            long dst[] = new long[capacity];
            int sz = ((long[]) buffer).length;
            int length = sz - head;
            // The two copies put the ring back in order: with capacity 4 and head 2, elements at
            // 2, 3, 0, 1 move to 0 to 3, and tail then becomes size - 1 = 3.
            System.arraycopy(buffer, head, dst, 0, length);
            System.arraycopy((long[]) buffer, 0, dst, length, head);
            head = 0;
            tail = size - 1;
            buffer = dst;
            mask = capacity - 1;
        }
        tail = tail + 1 & mask;
        ((long[]) buffer)[tail] = value;
        size = size + 1;
    }
}
