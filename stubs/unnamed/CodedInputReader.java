// Stand-in for protobuf's CodedInputStreamReader (library insides merged into UnknownFieldSetUtil); plain: the current tag over a CodedInputStream.
package unnamed;

import java.io.IOException;

public class CodedInputReader {
    public final ProtoReader reader;
    public int tag;

    public CodedInputReader(ProtoReader reader) {
        this.reader = reader;
    }

    /** Reads the next tag: its field number, or Integer.MAX_VALUE at the end or at an end-group tag. */
    public int readFieldNumber() throws IOException {
        tag = reader.readTag();
        if (tag == 0 || (tag & 7) == 4) {
            return Integer.MAX_VALUE;
        }
        return tag >>> 3;
    }

    public void requireWireType(int wireType) throws InvalidProtocolException {
        if ((tag & 7) != wireType) {
            throw InvalidProtocolException.invalidWireType();
        }
    }

    public ByteStringValue readBytes() throws IOException {
        requireWireType(2);
        return new ByteStringValue(reader.readByteArray());
    }
}
