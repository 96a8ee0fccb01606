// Stand-in for gRPC-okhttp's Platform (library insides merged into AlpnSocketAdapter); plain: no TLS extensions.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLSocket;

public class hn2 {
    public final Provider provider;

    public hn2(Provider provider) {
        this.provider = provider;
    }

    /** Configures TLS extensions (ALPN, SNI) on the socket; the plain platform sets none. */
    public void c(SSLSocket sslSocket, String hostname, List protocols) {
    }

    /** The ALPN protocol the handshake selected, or null. */
    public String d(SSLSocket sslSocket) {
        return null;
    }

    /** The TLS extension kind the platform supports. */
    public int e() {
        return 0;
    }

    /** The protocol names, each preceded by its length byte (the ALPN wire list). */
    public static byte[] b(List protocols) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object protocol : protocols) {
            byte[] name = protocol.toString().getBytes(StandardCharsets.UTF_8);
            out.write(name.length);
            out.write(name, 0, name.length);
        }
        return out.toByteArray();
    }
}
