// Stand-in for protobuf's GeneratedMessageLite (library insides merged into MessageActionController and others); plain: parses no fields.
package unnamed;

public abstract class ProtoMessage implements MessageSource {
    public int getSerializedSize(Object schema) {
        return 0;
    }

    private boolean mutable = true;
    /** Fields the parser did not know; the shared empty set until one is stored. */
    public ny3 unknownFields = ny3.f;

    public boolean isMutable() {
        return mutable;
    }

    public void markImmutable() {
        mutable = false;
    }

    public Object dynamicMethod(int method) {
        return null;
    }

    public ProtoMessage newMutableInstance() {
        return (ProtoMessage) dynamicMethod(4);
    }

    public static ProtoMessage parsePartial(ProtoMessage prototype, ProtoReader input, Object extensionRegistry) {
        return prototype;
    }

    public static boolean isInitialized(ProtoMessage message, boolean shouldMemoize) {
        return message != null;
    }
}
