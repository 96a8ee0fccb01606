// Stand-in for protobuf's Schema (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface MessageSchema {
    void writeTo(Object message, CompositeDelegate writer);

    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    default ProtoMessage newInstance() {
        return null;
    }

    default int serializedSizeOf(ProtoMessage message) {
        return 0;
    }

    default int hashCodeOf(ProtoMessage message) {
        return 0;
    }

    default boolean isEqual(ProtoMessage message, Object other) {
        return false;
    }

    /**
     * Fixed at false, whereas protobuf's schemas report whether the message's required fields are
     * set.
     */
    default boolean isInitialized(Object message) {
        return false;
    }

    default void mergeFromBytes(Object message, byte[] bytes, int position, int limit, DecoderRegisters registers) {
    }

    default void mergeFromInput(Object message, CodedInputReader reader, ExtensionLookup extensionRegistry) {
    }
}
