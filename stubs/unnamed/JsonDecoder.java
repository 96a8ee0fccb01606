// Stand-in for kotlinx.serialization.json's JsonDecoder (library insides merged into JsonPrimitiveSerializer); plain.
package unnamed;

public interface JsonDecoder extends Decoder {
    ts1 decodeJsonElement();
}
