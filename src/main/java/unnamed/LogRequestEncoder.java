/*
 * Shared stateless encoder that writes a LogRequestData's logRequests under the "logRequest"
 * field. Any other value type fails at the cast.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements ConfigProvider {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_FIELD = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        LogRequestData logRequestData = (LogRequestData) ((LogRequest) value);
        ((ObjectEncoderContext) encoder).add(LOG_REQUEST_FIELD, logRequestData.logRequests);
    }
}
