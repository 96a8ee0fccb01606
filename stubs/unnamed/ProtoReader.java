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

    public void checkLastTag(int value) throws InvalidProtocolException {
        if (lastTag != value) {
            throw new InvalidProtocolException("Protocol message end-group tag did not match expected tag.");
        }
    }
}
