// Stand-in for kotlinx.serialization.json's coder casts and decoding exception helper (library insides merged into JsonPrimitiveSerializer); plain.
package unnamed;

public final class JsonCoders {
    public static JsonDecoder asJsonDecoder(Decoder decoder) {
        if (decoder instanceof JsonDecoder) {
            return (JsonDecoder) decoder;
        }
        throw new IllegalStateException("This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got " + decoder.getClass());
    }

    public static JsonEncoder asJsonEncoder(Encoder2 encoder) {
        if (encoder instanceof JsonEncoder) {
            return (JsonEncoder) encoder;
        }
        throw new IllegalStateException("This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got " + encoder.getClass());
    }

    /** A decoding failure at offset (negative when unknown) with the input that caused it. */
    public static IllegalArgumentException jsonDecodingException(int offset, String input, String message) {
        String text = offset >= 0 ? "Unexpected JSON token at offset " + offset + ": " + message : message;
        return new IllegalArgumentException(text + "\nJSON input: " + input);
    }
}
