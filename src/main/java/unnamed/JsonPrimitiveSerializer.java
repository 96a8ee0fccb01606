/*
 * Serializes DisplayableItem values as the JSON primitive kind through the JSON-specific decoder
 * and encoder. Decoding reads a whole JSON element and accepts it only if it is a DisplayableItem.
 * Encoding sends the null value to the null serializer and every other item to the literal
 * serializer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class JsonPrimitiveSerializer implements KSerializer<DisplayableItem> {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final SerialDescriptor descriptor = new PrimitiveDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKinds.POOL_R);

    @Override
    public final DisplayableItem deserialize(Decoder decoder) {
        ts1 element = JsonCoders.asJsonDecoder(decoder).decodeJsonElement();
        if (element instanceof DisplayableItem) {
            return (DisplayableItem) element;
        }
        // Any other element kind fails with a decoding exception at position -1, carrying the
        // element's text and its Kotlin class.
        throw JsonCoders.jsonDecodingException(-1, element.toString(), "Unexpected JSON element, expected JsonPrimitive, had " + ReflectionFactoryHolder.createKotlinClass(element.getClass()));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder2, DisplayableItem displayableItem) {
        DisplayableItem displayableItem2 = displayableItem;
        // A null value fails here before any encoding starts.
        Intrinsics.checkNotNull(displayableItem2, "value");
        JsonCoders.asJsonEncoder(encoder2);
        if (displayableItem2 instanceof NullJsonValue) {
            encoder2.encodeSerializableValue(NullJsonSerializers.INSTANCE, NullJsonValue.INSTANCE);
        } else {
            // Every item that is not a NullJsonValue is cast to JsonLiteralValue, so any other
            // DisplayableItem subtype throws ClassCastException.
            encoder2.encodeSerializableValue(JsonLiteralSerializers.INSTANCE, (JsonLiteralValue) displayableItem2);
        }
    }
}
