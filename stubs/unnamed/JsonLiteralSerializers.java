// Stand-in for kotlinx.serialization.json's JsonLiteralSerializer (library insides merged into JsonPrimitiveSerializer); plain.
package unnamed;

public final class JsonLiteralSerializers implements KSerializer {
    public static final JsonLiteralSerializers INSTANCE = new JsonLiteralSerializers();

    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKinds.POOL_R);

    /** A string literal is written as a string; another literal as a number or boolean when it reads as one. */
    @Override
    public void serialize(Encoder2 encoder, Object value) {
        JsonLiteralValue literal = (JsonLiteralValue) value;
        JsonCoders.asJsonEncoder(encoder);
        String content = literal.content;
        if (!literal.isString) {
            if (content.equals("true") || content.equals("false")) {
                encoder.encodeBoolean(Boolean.parseBoolean(content));
                return;
            }
            try {
                encoder.encodeLong(Long.parseLong(content));
                return;
            } catch (NumberFormatException notLong) {
                // Unlike kotlinx, which writes a literal that fits an unsigned long as an inline
                // unsigned long, such a value above Long's range is written here as a double.
                try {
                    encoder.encodeDouble(Double.parseDouble(content));
                    return;
                } catch (NumberFormatException notNumber) {
                    // written as a string below
                }
            }
        }
        encoder.encodeString(content);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        ts1 element = JsonCoders.asJsonDecoder(decoder).decodeJsonElement();
        if (element instanceof JsonLiteralValue) {
            return element;
        }
        throw JsonCoders.jsonDecodingException(-1, element.toString(), "Unexpected JSON element, expected JsonLiteral, had " + element.getClass());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
