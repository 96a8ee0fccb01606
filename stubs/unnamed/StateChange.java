// Stand-in for gRPC's ConnectivityStateInfo (library insides merged into ForwardingStateListener, DispatchRunnable2); plain: state and status.
package unnamed;

public final class StateChange {
    public final ConnectivityState a;
    public final ErrorInfo b;

    public StateChange(ConnectivityState state, ErrorInfo status) {
        this.a = state;
        this.b = status;
    }
}
