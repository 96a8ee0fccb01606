/*
 * Serializes objects into protobuf wire format on an output stream. encode dispatches on a value's
 * runtime type. Strings, numbers, booleans and bytes are written directly, and collections become
 * repeated fields. Map entries and other objects go through encodeNested, which measures the
 * nested message with a counting stream and then writes tag, length and content. Custom encoders
 * are looked up by exact class in two maps, with the fallback encoder last; getTag reads field
 * numbers from each descriptor's Event property.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes objects in protobuf wire format to output. Every field written needs an Event (@Protobuf) tag
 * in its descriptor.
 */
public final class ProtobufDataEncoder implements ObjectEncoderContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * KEY_FIELD and VALUE_FIELD carry field numbers 1 and 2, the key and value slots of each map
     * entry message.
     */
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final MapEntryEncoder DEFAULT_ENCODER;
    public final wu2 objectEncoderContext = new wu2(this);
    /**
     * Not final, because encodeNested swaps it for a counting stream during its measuring pass.
     */
    public OutputStream output;
    /**
     * Looked up with value.getClass(), so only exact classes match; a subclass of a registered
     * class falls through to the later checks.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final MapEntryEncoder fallbackEncoder;

    static {
        HashMap keyProperties = new HashMap(Collections.singletonMap(Event.class, new ProtobufTagImpl(1)));
        KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap(keyProperties)));
        HashMap valueProperties = new HashMap(Collections.singletonMap(Event.class, new ProtobufTagImpl(2)));
        VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap(valueProperties)));
        DEFAULT_ENCODER = new MapEntryEncoder(1);
    }

    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallback) {
        this.output = byteArrayOutputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallback;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encode(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        encodeIntField(field, value, true);
        return this;
    }

    public final void encode(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            CharSequence csq = (CharSequence) value;
            // Example: field 3 with "hi" writes key byte 26, that is (3 << 3) | 2, then length 2,
            // then the two UTF-8 bytes.
            if (skipDefault && csq.length() == 0) {
                return;
            }
            int tag = getTag(field);
            writeVarint32((tag << 3) | 2);
            byte[] bytes = csq.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return;
        }
        if (value instanceof Collection) {
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext()) {
                // Each element becomes its own occurrence of the same field, written even when
                // empty or zero because skipDefault is false.
                encode(field, it.next(), false);
            }
            return;
        }
        if (value instanceof Map) {
            Iterator it2 = ((Map) value).entrySet().iterator();
            while (it2.hasNext()) {
                // Each entry is written as a nested message through DEFAULT_ENCODER.
                encodeNested(DEFAULT_ENCODER, field, (Map.Entry) it2.next(), false);
            }
            return;
        }
        if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            // Wire type 1, eight little-endian bytes; -0.0 compares equal to 0.0 and is skipped as
            // well.
            if (!skipDefault || doubleValue != 0.0d) {
                int tag2 = getTag(field);
                writeVarint32((tag2 << 3) | 1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
            return;
        }
        if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                int tag3 = getTag(field);
                // Wire type 5, four little-endian bytes.
                writeVarint32((tag3 << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
            return;
        }
        // Any other Number, such as Integer, Long or Short, is widened to long and written as a
        // varint; negative values take ten bytes.
        if (value instanceof Number) {
            long longValue = ((Number) value).longValue();
            if (!skipDefault || longValue != 0) {
                int tag4 = getTag(field);
                writeVarint32(tag4 << 3);
                writeVarint64(longValue);
            }
            return;
        }
        if (value instanceof Boolean) {
            encodeIntField(field, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        if (value instanceof byte[]) {
            byte[] bArr = (byte[]) value;
            if (skipDefault && bArr.length == 0) {
                return;
            }
            int tag5 = getTag(field);
            writeVarint32((tag5 << 3) | 2);
            writeVarint32(bArr.length);
            this.output.write(bArr);
            return;
        }
        Class<?> cls = value.getClass();
        // Registered object encoders are tried before value encoders, and both come before enum
        // handling, so a registered enum class uses its own encoder.
        ConfigProvider objectEncoder = (ConfigProvider) this.objectEncoders.get(cls);
        if (objectEncoder != null) {
            encodeNested(objectEncoder, field, value, skipDefault);
            return;
        }
        Class<?> cls2 = value.getClass();
        ObservableSourceBase valueEncoder = (ObservableSource) this.valueEncoders.get(cls2);
        if (valueEncoder != null) {
            // The shared context is reset for each value, taking its field and skip flag from this
            // call.
            wu2 context = this.objectEncoderContext;
            context.valueSet = false;
            context.valueContext = field;
            context.skipNulls = skipDefault;
            valueEncoder.encode(value, context);
            return;
        }
        if (value instanceof NumberedEnum) {
            // Enums always pass true, so a number or ordinal of 0 is omitted even inside a
            // collection.
            encodeIntField(field, ((NumberedEnum) value).getNumber(), true);
        } else if (value instanceof Enum) {
            encodeIntField(field, ((Enum) value).ordinal(), true);
        } else {
            // Any remaining type is written as a nested message by the fallback encoder.
            encodeNested(this.fallbackEncoder, field, value, skipDefault);
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // Zero is always skipped; other values are written as a wire-type-0 key followed by a
        // 64-bit varint.
        if (value != 0) {
            int tag = getTag(field);
            writeVarint32(tag << 3);
            writeVarint64(value);
        }
        return this;
    }

    /**
     * Throws EncodingException2 when the descriptor carries no Event (@Protobuf) property.
     */
    public static int getTag(FieldDescriptor field) {
        Event tu = (Event) ((Annotation) field.properties.get(Event.class));
        if (tu != null) {
            return ((ProtobufTagImpl) tu).tag;
        }
        throw new EncodingException2("Field has no @Protobuf config");
    }

    public final void encodeIntField(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        // Uses writeVarint32, so a negative int takes five bytes: -1 gives FF FF FF FF 0F.
        if (skipDefault && value == 0) {
            return;
        }
        int tag = getTag(field);
        writeVarint32(tag << 3);
        writeVarint32(value);
    }

    public final <T> void encodeNested(ConfigProvider encoder, FieldDescriptor field, T value, boolean skipDefault) throws IOException {
        FieldDescriptor_Output fieldDescriptor_Output = new FieldDescriptor_Output();
        fieldDescriptor_Output.length = 0L;
        long count;
        // Encode once into a counting stream to learn the nested message length.
        try {
            OutputStream outputStream = this.output;
            this.output = fieldDescriptor_Output;
            try {
                encoder.encode(value, this);
            } finally {
                // Restoring the stream in finally sends later writes to the real stream even if
                // the encoder throws.
                this.output = outputStream;
            }
            count = fieldDescriptor_Output.length;
        } catch (Throwable th) {
            try {
                fieldDescriptor_Output.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        fieldDescriptor_Output.close();
        // An empty nested message is omitted only when skipDefault is set; inside a collection or
        // map it is still written as a tag plus length 0.
        if (skipDefault && count == 0) {
            return;
        }
        int tag = getTag(field);
        writeVarint32((tag << 3) | 2);
        writeVarint64(count);
        // The second pass writes the content for real, so the encoder must produce the same bytes
        // both times or the length written above will not match.
        encoder.encode(value, this);
    }

    public final void writeVarint32(int value) throws IOException {
        // Seven bits per byte, low bits first, with the high bit set on every byte but the last:
        // 300 becomes 0xAC 0x02. The unsigned shift lets the loop end for negative values.
        while ((value & (-128)) != 0) {
            this.output.write((value & 127) | 128);
            value >>>= 7;
        }
        this.output.write(value & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        while ((value & (-128)) != 0) {
            this.output.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.output.write(((int) value) & 127);
    }
}
