// Stand-in for gRPC's ConnectivityState (library insides merged into NetworkAwareSource); plain.
package unnamed;

public enum ConnectivityState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
