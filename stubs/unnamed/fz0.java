// Stand-in for androidx ExifInterface's seekable byte-ordered input stream (library insides merged into StreamDataSource); plain.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class fz0 extends InputStream {
    /** The bytes still to read; available() is what remains. */
    public final DataInputStream c;

    public fz0(byte[] data) {
        this.c = new DataInputStream(new ByteArrayInputStream(data));
        this.c.mark(Integer.MAX_VALUE);
    }

    /** Moves to the given offset from the start. */
    public void f(long position) throws IOException {
        c.reset();
        c.skip(position);
    }

    @Override
    public int read() throws IOException {
        return c.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return c.read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return c.available();
    }
}
