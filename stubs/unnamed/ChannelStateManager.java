// Stand-in for gRPC's ConnectivityStateManager (library insides merged into ServiceStateTask); plain: holds the channel's state.
package unnamed;

public class ChannelStateManager {
    public ConnectivityState state = ConnectivityState.IDLE;

    public void gotoState(ConnectivityState newState) {
        if (state != ConnectivityState.SHUTDOWN) {
            state = newState;
        }
    }
}
