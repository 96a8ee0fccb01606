/*
 * Metadata key whose values travel as ASCII text through a Serializer: toBytes serializes the
 * value and encodes it as ASCII, and parseBytes decodes the bytes as ASCII before deserializing.
 * The constructor rejects names ending in -bin, a suffix it reserves for binary headers.
 */
package unnamed;

public final class BinaryMetadataKey extends MetadataKeyBase {
    public final Serializer marshaller;

    public BinaryMetadataKey(String str, Serializer serializer) {
        super(false, str, serializer);
        BottomSheetFactory.checkArgument(!str.endsWith("-bin"), "ASCII header is named %s.  Only binary headers may end with %s", str, "-bin");
        BottomSheetFactory.checkNotNull(serializer, "marshaller");
        this.marshaller = serializer;
    }

    @Override // unnamed.MetadataKeyBase
    public final byte[] toBytes(Object obj) {
        String serialize = this.marshaller.serialize(obj);
        BottomSheetFactory.checkNotNull(serialize, "null marshaller.toAsciiString()");
        return serialize.getBytes(CharsetHolder.ASCII);
    }

    @Override // unnamed.MetadataKeyBase
    public final Object parseBytes(byte[] bArr) {
        return this.marshaller.deserialize(new String(bArr, CharsetHolder.ASCII));
    }
}
