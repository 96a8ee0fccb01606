/*
 * Discards every write, but the array overloads still throw on a null array.
 */
package unnamed;

import java.io.OutputStream;

/**
 * An {@link OutputStream} that ignores all input data.
 */
public final class NullOutputStream extends OutputStream {
    @Override
    public final void write(final int b) {
    }
    
    @Override
    public final void write(final byte[] array) {
        array.getClass();
    }
    
    @Override
    public final void write(final byte[] array, final int off, final int len) {
        array.getClass();
        // Throws IndexOutOfBoundsException when off is negative, len is negative, or off+len is
        // past the end of the array.
        java.util.Objects.checkFromToIndex(off, off + len, array.length);
    }
    
    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
