// Stand-in for protobuf's CodedOutputStream over a byte array (library insides merged into LazyByteStream); plain: counts what is written against the given room.
package unnamed;

import java.util.logging.Logger;

public class ByteOutput extends CodedWriter {
    public static final Logger logger = Logger.getLogger(ByteOutput.class.getName());

    public final byte[] buffer;
    public final int offset;
    public final int limit;

    public ByteOutput(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.limit = length;
    }

    public int spaceLeft() {
        return limit - out.size();
    }
}
