// Stand-in for Firestore's Blob (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class BlobValue {
    public final ByteStringValue bytes;

    public BlobValue(ByteStringValue bytes) {
        this.bytes = bytes;
    }
}
