// Stand-in for protobuf's ByteString (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class ByteStringValue {
    public final byte[] bytes;

    public ByteStringValue(byte[] bytes) {
        this.bytes = bytes;
    }
}
