// Stand-in for protobuf's CodedOutputStream (library insides merged into CompositeDelegate); plain.
package unnamed;

import java.io.ByteArrayOutputStream;

public class CodedWriter {
    /**
     * Unlike protobuf's CodedOutputStream, which writes to a caller's buffer or stream and may
     * throw IOException or OutOfSpaceException, this stub grows an in-memory buffer and its writes
     * declare no exception.
     */
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public CompositeDelegate wrapper;

    public void writeTag(int field, int wireType) {
        writeVarint((field << 3) | wireType);
    }

    public void writeInt32(int field, int value) {
        writeTag(field, 0);
        writeVarint(value);
    }

    public void writeUInt32(int field, int value) {
        writeTag(field, 0);
        writeVarint(value & 0xFFFFFFFFL);
    }

    public void writeUInt64(int field, long value) {
        writeTag(field, 0);
        writeVarint(value);
    }

    public void writeBool(int field, boolean value) {
        writeTag(field, 0);
        out.write(value ? 1 : 0);
    }

    public void writeFixed32(int field, int value) {
        writeTag(field, 5);
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i));
        }
    }

    public void writeFixed64(int field, long value) {
        writeTag(field, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >> (8 * i)));
        }
    }

    public void writeBytes(int field, ByteStringValue value) {
        writeTag(field, 2);
        writeVarint(value.bytes.length);
        out.write(value.bytes, 0, value.bytes.length);
    }

    public void writeMessage(int field, MessageSource message, MessageSchema schema) {
        CodedWriter nested = new CodedWriter();
        schema.writeTo(message, new CompositeDelegate(nested));
        byte[] bytes = nested.out.toByteArray();
        writeTag(field, 2);
        writeVarint(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    /** Bytes taken by a field's tag. */
    public static int computeTagSize(int field) {
        return computeUInt32SizeNoTag(field << 3);
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeUInt32SizeNoTag(value);
    }

    public static int computeBytesSize(int field, ByteStringValue value) {
        int length = value.bytes.length;
        return computeTagSize(field) + computeUInt32SizeNoTag(length) + length;
    }

    /** Bytes of value as an unsigned varint: 7 bits a byte. */
    public static int computeUInt32SizeNoTag(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
