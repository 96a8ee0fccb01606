/*
 * Encoder context that accepts exactly one value, a string or a boolean, and passes it to a
 * ProtobufDataEncoder under valueContext with the skipNulls setting.
 */
package unnamed;

import java.io.IOException;

public final class wu2 implements StructuredWriter {
    /**
     * Set by the first write; once it is true, every further name or value call throws.
     */
    public boolean valueSet = false;
    public boolean skipNulls = false;
    /**
     * The field descriptor that the single value is encoded under.
     */
    public FieldDescriptor valueContext;
    public final ProtobufDataEncoder writer;

    public wu2(ProtobufDataEncoder protobufDataEncoder) {
        this.writer = protobufDataEncoder;
    }

    @Override
    public final StructuredWriter name(String value) throws IOException {
        if (this.valueSet) {
            throw new EncodingException2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueSet = true;
        this.writer.encode(this.valueContext, value, this.skipNulls);
        return this;
    }

    @Override
    public final StructuredWriter value(boolean value) throws IOException {
        if (this.valueSet) {
            throw new EncodingException2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueSet = true;
        // Booleans go through the int-field encoding, with true as 1 and false as 0.
        this.writer.encodeIntField(this.valueContext, value ? 1 : 0, this.skipNulls);
        return this;
    }
}
