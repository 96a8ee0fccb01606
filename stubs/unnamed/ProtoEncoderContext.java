// Stand-in for Firebase encoders' ProtobufDataEncoderContext: the stream and encoders a value is written with.
package unnamed;

import java.io.OutputStream;
import java.util.Map;

public final class ProtoEncoderContext {
    public static final Object DEFAULT = new Object();

    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final DefaultObjectEncoder fallbackEncoder;

    public ProtoEncoderContext(OutputStream output, Map objectEncoders, Map valueEncoders, DefaultObjectEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
