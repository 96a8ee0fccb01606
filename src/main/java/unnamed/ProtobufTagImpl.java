/*
 * Annotation instance of type Event whose text form is the Firebase Protobuf annotation, carrying
 * a tag with the encoding fixed to IntEncoding.DEFAULT.
 */
package unnamed;

public final class ProtobufTagImpl implements Event {
    public final int tag;

    public ProtobufTagImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class annotationType() {
        return Event.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ProtobufTagImpl)) {
            return false;
        }

        int tag = ((ProtobufTagImpl) ((Event) obj)).tag;
        // The encoding is DEFAULT on both sides, so equality reduces to equal tags.
        if (this.tag == tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT)) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int tag = this.tag;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Mixes the tag and the encoding hash with fixed constants; equal tags give equal hashes,
        // matching equals.
        return (0xde0d66 ^ tag) + (encoding.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        int i = tag;
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + i + "intEncoding=" + intEncoding + ")";
    }
}
