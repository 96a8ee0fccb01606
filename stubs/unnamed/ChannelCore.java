// Stand-in for gRPC's ManagedChannelImpl (library insides merged into DispatchTask kinds 2-5); plain: the fields those cases read.
package unnamed;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class ChannelCore {
    public static final Logger logger = Logger.getLogger(ChannelCore.class.getName());
    public static final PendingSelector PENDING_CONFIG = new PendingSelector();
    public static final ChannelServiceConfig EMPTY_SERVICE_CONFIG = new ChannelServiceConfig();

    public Object logId;
    public ChannelFacade realChannel;
    public int lastResolutionState;
    public ChannelLog channelLogger = new ChannelLog();
    public BalancerHelper lbHelper;
    public Object nameResolver;
    public boolean serviceConfigEnabled;
    public boolean hasReceivedConfig;
    public ChannelServiceConfig lastServiceConfig = EMPTY_SERVICE_CONFIG;
    public final ThrottlingHolder configHolder = new ThrottlingHolder();
    public LinkedHashSet pendingCalls;
    public final InUseState inUseState = new InUseState();
    public final Object pendingCallsInUseObject = new Object();
    public Executor executor;
    // ServiceStateTask's steps (idle mode, shutdown).
    public final java.util.concurrent.atomic.AtomicBoolean shutdown = new java.util.concurrent.atomic.AtomicBoolean();
    public boolean shutdownNowed;
    public final ChannelStateManager channelStateManager = new ChannelStateManager();
    /** A field ServiceStateTask's connection request only null-checks; what it holds is not known. */
    public Object C;

    public void cancelIdleTimer(boolean permanent) {
    }

    public void exitIdleMode() {
    }

    public static void enterIdleMode(ChannelCore channel) {
    }

    public static void maybeShutdownNowSubchannels(ChannelCore channel) {
    }

    /** The channel's retry-throttling setting. */
    public static final class ThrottlingHolder {
        public Object retryThrottling;
    }

    /** Objects that keep the channel in use. */
    public static final class InUseState {
        public final java.util.HashSet<Object> inUse = new java.util.HashSet<>();

        public void updateObjectInUse(Object object, boolean inUse) {
            if (inUse) {
                this.inUse.add(object);
            } else {
                this.inUse.remove(object);
            }
        }
    }
}
