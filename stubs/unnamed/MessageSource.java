// Stand-in for protobuf's MessageLite (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface MessageSource {
    /** The serialized form; stand-in messages hold no fields, so it is empty. */
    default byte[] toByteArray() {
        return new byte[0];
    }

    default void writeTo(CodedWriter output) {
    }
}
