// Stand-in for protobuf's runtime statics (SchemaUtil/Protobuf: generated class, unknown-field schemas, syntax codes) (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class ProtoRuntime {
    /** The full runtime's generated message class; absent here. */
    public static final Class generatedMessageClass = null;
    public static final UnknownFieldSetUtil fullUnknownFields = new UnknownFieldSetUtil();
    public static final UnknownFieldSetUtil liteUnknownFields = new UnknownFieldSetUtil();

    /** SchemaUtil.mergeUnknownFields: other's unknown fields are appended to a fresh copy of message's. */
    public static void mergeUnknownFields(UnknownFieldSetUtil schema, Object message, Object other) {
        ny3 otherFields = ((ProtoMessage) other).unknownFields;
        if (otherFields.count == 0) {
            return;
        }
        ny3 merged = ny3.c();
        merged.appendAll(((ProtoMessage) message).unknownFields);
        merged.appendAll(otherFields);
        ((ProtoMessage) message).unknownFields = merged;
    }

    public static int getSyntaxCode(int syntax) {
        return syntax;
    }
}
