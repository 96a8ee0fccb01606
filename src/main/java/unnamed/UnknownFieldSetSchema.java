/*
 * Message schema that works on a message's unknown-field set. Merging is delegated to
 * ProtoRuntime, and size, hash and equality are computed from the unknown fields alone. New
 * instances come from the stored default instance.
 */
package unnamed;

public final class UnknownFieldSetSchema implements MessageSchema {
    public final UnknownFieldSetUtil reader;
    public final ExtensionSchema extensionSchema;
    public final MessageSource defaultInstance;

    public UnknownFieldSetSchema(UnknownFieldSetUtil unknownFieldSetUtil, ExtensionSchema extensionHandler, MessageSource messageSource) {
        this.reader = unknownFieldSetUtil;
        extensionHandler.getClass();
        this.extensionSchema = extensionHandler;
        this.defaultInstance = messageSource;
    }

    @Override
    public final void mergeFrom(Object obj, Object obj2) {
        ProtoRuntime.mergeUnknownFields(this.reader, obj, obj2);
    }

    @Override
    public final ProtoMessage newInstance() {
        MessageSource messageSource = this.defaultInstance;
        // A default instance that is a ProtoMessage yields a fresh mutable copy through
        // newMutableInstance.
        if (messageSource instanceof ProtoMessage) {
            return ((ProtoMessage) messageSource).newMutableInstance();
        }
        return ((BaseBehavior) ((ProtoMessage) messageSource).dynamicMethod(5)).buildPartial();
    }

    @Override
    public final int serializedSizeOf(ProtoMessage protoMessage) {
        this.reader.getClass();
        ny3 unknownFields = protoMessage.unknownFields;
        // -1 marks a size that has not been computed yet; the first call computes it and stores it
        // in memoizedSize for later calls.
        int i = unknownFields.memoizedSize;
        if (i == -1) {
            i = 0;
            for (int i2 = 0; i2 < unknownFields.count; i2++) {
                // Each entry is sized as a group item: two field-1 tags around a field-2 number,
                // which is the tag shifted right by 3 to drop the wire type, and a field-3 bytes
                // value. Example with standard varint sizes, number 5 and a 3-byte value: 2 for
                // the tags, 2 for the number and 5 for the bytes, 9 in all.
                int i3 = unknownFields.tags[i2] >>> 3;
                ByteStringValue byteStringValue = (ByteStringValue) unknownFields.values[i2];
                int i4 = CodedWriter.computeTagSize(1) * 2;
                int i5 = CodedWriter.computeUInt32Size(2, i3) + i4;
                i += CodedWriter.computeBytesSize(3, byteStringValue) + i5;
            }
            unknownFields.memoizedSize = i;
        }
        return i;
    }

    @Override
    public final int hashCodeOf(ProtoMessage protoMessage) {
        this.reader.getClass();
        // Only the unknown fields take part in hashing, matching the comparison in isEqual.
        return protoMessage.unknownFields.hashCode();
    }

    @Override
    public final void makeImmutable(Object obj) {
        this.reader.getClass();
        UnknownFieldSetUtil.makeUnknownFieldsImmutable(obj);
        this.extensionSchema.getClass();
        PathBuilder.checkMessage(obj);
        throw null;
    }

    @Override
    public final boolean isEqual(ProtoMessage protoMessage, Object obj) {
        this.reader.getClass();
        if (protoMessage.unknownFields.equals(((ProtoMessage) obj).unknownFields)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isInitialized(Object obj) {
        this.extensionSchema.getClass();
        PathBuilder.checkMessage(obj);
        throw null;
    }

    @Override
    public final void mergeFromBytes(Object obj, byte[] bytes, int i, int i2, DecoderRegisters registers) {
        ProtoMessage protoMessage = (ProtoMessage) obj;
        if (protoMessage.unknownFields == ny3.f) {
            protoMessage.unknownFields = ny3.c();
        }
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void mergeFromInput(Object obj, CodedInputReader codedInputReader, ExtensionLookup extensionLookup) {
        UnknownFieldSetUtil unknownFieldSetUtil = this.reader;
        unknownFieldSetUtil.getClass();
        UnknownFieldSetUtil.getMutableUnknownFields(obj);
        this.extensionSchema.getClass();
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void writeTo(Object obj, CompositeDelegate compositeDelegate) {
        this.extensionSchema.getClass();
        PathBuilder.checkMessage(obj);
        throw null;
    }
}
