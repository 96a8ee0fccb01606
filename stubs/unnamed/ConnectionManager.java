// Stand-in for gRPC's InternalSubchannel (library insides merged into ShutdownTask); plain: the fields its shutdown reads.
package unnamed;

import java.util.ArrayList;

public class ConnectionManager {
    public final StateInfo stateInfo = new StateInfo();
    public ErrorInfo shutdownReason;
    public ForwardingCredentials activeConnection;
    public ForwardingCredentials pendingConnection;
    public final AddressIndex addressCursor = new AddressIndex();
    public final ArrayList<BaseCallback> transports = new ArrayList<>();
    public final SerialContext taskQueue = new SerialContext();
    public ScheduledTaskHandle reconnectTask;
    public Object reconnectPolicy;
    public ScheduledTaskHandle shutdownTask;
    public ForwardingCredentials shutdownTarget;

    /** The subchannel's connectivity state. */
    public static final class StateInfo {
        public ConnectivityState state = ConnectivityState.IDLE;
    }

    /** The position in the address list. */
    public static final class AddressIndex {
        public int index;

        public void reset() {
            index = 0;
        }
    }

    public static void updateState(ConnectionManager manager, ConnectivityState state) {
        manager.stateInfo.state = state;
    }
}
