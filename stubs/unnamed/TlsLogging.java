// Stand-in for gRPC Channelz's TLS-info logger (library insides merged into CodecAdapter); plain.
package unnamed;

import java.util.logging.Logger;

public final class TlsLogging {
    public static final Logger LOGGER = Logger.getLogger(TlsLogging.class.getName());
}
