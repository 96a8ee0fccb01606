// Stand-in for firebase-encoders' ObjectEncoder (library insides merged into MapEntryEncoder, LogRequestEncoder, LogEventDroppedEncoder, ProtobufDataEncoder); plain.
package unnamed;

import java.io.IOException;

public interface ConfigProvider {
    void encode(Object value, Object context) throws IOException;
}
