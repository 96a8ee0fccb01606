/*
 * Writes bytes, 16-bit values and 32-bit values to a wrapped stream in a chosen byte order; byte
 * arrays pass straight through.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class ByteOrderOutputStream extends FilterOutputStream {
    /**
     * byteOrder is public and mutable, so the order can change between writes.
     */
    public ByteOrder byteOrder;
    public final OutputStream out;

    public ByteOrderOutputStream(OutputStream os, ByteOrder order) {
        super(os);
        this.out = os;
        this.byteOrder = order;
    }

    /**
     * Forwarded whole to the wrapped stream instead of going through FilterOutputStream's
     * byte-by-byte default.
     */
    @Override
    public final void write(byte[] b) throws IOException {
        this.out.write(b);
    }

    @Override 
    public final void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
    }

    public final void writeByte(int v) throws IOException {
        this.out.write(v);
    }

    /**
     * Only the low 16 bits are written. With any order other than the two constants, for example
     * null, nothing is written.
     */
    public final void writeShort(short v) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(v & 255);
            this.out.write((v >>> 8) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write((v >>> 8) & 255);
            this.out.write(v & 255);
        }
    }

    /**
     * Example: 0x11223344 becomes 44 33 22 11 in little-endian order and 11 22 33 44 in big-endian
     * order.
     */
    public final void writeInt(int v) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(v & 255);
            this.out.write((v >>> 8) & 255);
            this.out.write((v >>> 16) & 255);
            this.out.write((v >>> 24) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write((v >>> 24) & 255);
            this.out.write((v >>> 16) & 255);
            this.out.write((v >>> 8) & 255);
            this.out.write(v & 255);
        }
    }
}
