// Stand-in for media3's IntArrayQueue (library insides merged into CodecGlProgram); plain. b is the head, c the tail.
package unnamed;

public final class IntArrayQueue {
    public int[] values = new int[16];
    public int b;
    public int c;

    public void add(int value) {
        if (c == values.length) {
            values = java.util.Arrays.copyOf(values, values.length * 2);
        }
        values[c++] = value;
    }

    /** Removes and returns the head; the queue must not be empty. */
    public int b() {
        if (b == c) {
            throw new java.util.NoSuchElementException();
        }
        int value = values[b++];
        if (b == c) {
            b = 0;
            c = 0;
        }
        return value;
    }

    public void clear() {
        b = 0;
        c = 0;
    }
}
