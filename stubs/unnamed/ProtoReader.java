// Stand-in for protobuf's CodedInputStream (library insides merged into MessageActionController); plain.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ProtoReader {
    public final InputStream input;
    public int recursionLimit = 100;
    public int lastTag;

    public ProtoReader(InputStream input) {
        this.input = input;
    }

    public static ProtoReader fromBytes(byte[] buffer, int offset, int length, boolean immutable) {
        return new ProtoReader(new ByteArrayInputStream(buffer, offset, length));
    }

    /** The next tag, or 0 at the end of the input. */
    public int readTag() throws java.io.IOException {
        // Zero available bytes counts as the end here, and a tag with field number 0 is returned,
        // where protobuf throws an invalid-tag error.
        if (input.available() == 0) {
            lastTag = 0;
            return 0;
        }
        lastTag = (int) readRawVarint64();
        return lastTag;
    }

    public long readRawVarint64() throws java.io.IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = input.read();
            if (b < 0) {
                throw new InvalidProtocolException("While parsing a protocol message, the input ended unexpectedly.");
            }
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolException("CodedInputStream encountered a malformed varint.");
    }

    public long readInt64() throws java.io.IOException {
        return readRawVarint64();
    }

    public long readFixed64() throws java.io.IOException {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (long) readRawByte() << (8 * i);
        }
        return result;
    }

    public int readFixed32() throws java.io.IOException {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result |= readRawByte() << (8 * i);
        }
        return result;
    }

    public byte[] readByteArray() throws java.io.IOException {
        // A negative length ends in NegativeArraySizeException here; protobuf rejects it with its
        // own negative-size parse error.
        int size = (int) readRawVarint64();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) readRawByte();
        }
        return bytes;
    }

    private int readRawByte() throws java.io.IOException {
        int b = input.read();
        if (b < 0) {
            throw new InvalidProtocolException("While parsing a protocol message, the input ended unexpectedly.");
        }
        return b;
    }

    public void checkLastTag(int value) throws InvalidProtocolException {
        if (lastTag != value) {
            throw new InvalidProtocolException("Protocol message end-group tag did not match expected tag.");
        }
    }
}
