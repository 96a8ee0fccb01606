// Stand-in for protobuf's MessageSchema (newSchema) (library insides merged into MessageSchemaRegistry); plain.
package unnamed;

public final class MessageSchemaFactory implements MessageSchema {
    public final gx2 info;

    private MessageSchemaFactory(gx2 info) {
        this.info = info;
    }

    public static MessageSchema create(gx2 info, LiteReader reader, LiteMapper mapper, UnknownFieldSetUtil unknownFields, ExtensionSchema extensionSchema, Object mapFieldSchema) {
        return new MessageSchemaFactory(info);
    }

    /**
     * Writes nothing, whereas protobuf's MessageSchema writes each field to the writer.
     */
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
