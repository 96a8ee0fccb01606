/*
 * When built with type 1, encodes a Map.Entry as two fields. Type 0 or any other type makes encode
 * throw EncodingException2 naming the value's class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ConfigProvider {
    public final int type;

    public MapEntryEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        switch (this.type) {
            case 0:
                throw new EncodingException2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                // With an entry ("a", 5) this adds KEY_FIELD "a" and then VALUE_FIELD 5. The value
                // must be a Map.Entry and the context an ObjectEncoderContext, or a cast fails.
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
                Object key = entry.getKey();
                context.add(ProtobufDataEncoder.KEY_FIELD, key);
                context.add(ProtobufDataEncoder.VALUE_FIELD, entry.getValue());
                break;
            default:
                throw new EncodingException2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
