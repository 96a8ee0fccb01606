/*
 * Adapts a provider-specific SSLSocket to the hn2 contract through four qt0 handles and a maximum
 * TLS version, all fixed at construction. c applies per-connection settings before the handshake:
 * session tickets and hostname first, then the ALPN protocol list. d reads the negotiated protocol
 * back as UTF-8 text, and e reports the stored TLS version.
 */
package unnamed;

import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter extends hn2 {

  public final qt0 setUseSessionTickets;
  public final qt0 setHostname;
  public final qt0 getAlpnProtocol;
  public final qt0 setAlpnProtocols;
  public final int maxTlsVersion;

  public AlpnSocketAdapter(
          qt0 setUseSessionTickets,
          qt0 setHostname,
          qt0 getAlpnProtocol,
          qt0 setAlpnProtocols,
          Provider provider,
          int maxTlsVersion) {
    super(provider);
    this.setUseSessionTickets = setUseSessionTickets;
    this.setHostname = setHostname;
    this.getAlpnProtocol = getAlpnProtocol;
    this.setAlpnProtocols = setAlpnProtocols;
    this.maxTlsVersion = maxTlsVersion;
  }

  @Override
  public final void c(SSLSocket sslSocket, String hostname, List protocols) {
    // Both calls are skipped for a null hostname, so session tickets stay untouched in that case
    // too.
    if (hostname != null) {
      this.setUseSessionTickets.M(sslSocket, new Object[] {Boolean.TRUE});
      this.setHostname.M(sslSocket, hostname);
    }
    // Enable ALPN
    qt0 setAlpnProtocols = this.setAlpnProtocols;
    // The handle's G result for the socket's runtime class decides support; when it is null the
    // protocols are not sent at all. The list is encoded by hn2.b first.
    if (setAlpnProtocols.G(sslSocket.getClass()) != null) {
      setAlpnProtocols.N(sslSocket, new Object[] {hn2.b(protocols)});
    }
  }

  @Override
  public final String d(SSLSocket sslSocket) {
    // Returns null either when the handle gives nothing for this socket class or when no protocol
    // bytes come back.
    if (this.getAlpnProtocol.G(sslSocket.getClass()) == null) {
      return null;
    }
    byte[] protocol = ((byte[]) this.getAlpnProtocol.N(sslSocket));
    if (protocol != null) {
      return new String(protocol, java.nio.charset.StandardCharsets.UTF_8);
    } else {
      return null;
    }
  }

  @Override
  public final int e() {
    return maxTlsVersion;
  }
}
