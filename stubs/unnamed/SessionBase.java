// Stand-in for gRPC's ManagedChannel (library insides merged into DelegatingSession); plain.
package unnamed;

public abstract class SessionBase {
    public abstract CallHandle startCall(MessageActionController method, CallSettings callOptions);

    public abstract void reset();

    public abstract ConnectivityState currentState();

    public abstract void attach(ConnectivityState source, StateCallback callback);
}
