// Stand-in for gRPC okhttp's client transport, named only as its frame logger's name (library insides merged into AgoraConfig); plain.
package unnamed;

public final class ClientTransport {
    private ClientTransport() {
    }
}
