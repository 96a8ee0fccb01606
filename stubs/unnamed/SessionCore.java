// Stand-in for the gRPC channel that DelegatingSession forwards to (library insides merged into DelegatingSession); plain: no connection, so no state and no callbacks.
package unnamed;

public class SessionCore {
    public SessionBase callFactory;

    public void reset() {
    }

    public ConnectivityState currentState() {
        return null;
    }

    public void attach(ConnectivityState source, StateCallback callback) {
    }
}
