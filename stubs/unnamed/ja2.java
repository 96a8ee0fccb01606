// Stand-in for protobuf's MessageSetSchema (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class ja2 implements MessageSchema {
    public final oy3 unknownFields;
    public final ExtensionSchema extensionSchema;
    public final Object defaultInstance;

    public ja2(oy3 unknownFields, ExtensionSchema extensionSchema, Object defaultInstance) {
        this.unknownFields = unknownFields;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public void writeTo(Object message, CompositeDelegate writer) {
    }

    @Override
    public void mergeFrom(Object message, Object other) {
    }

    @Override
    public void makeImmutable(Object message) {
    }
}
