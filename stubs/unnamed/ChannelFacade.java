// Stand-in for gRPC ManagedChannelImpl's RealChannel (library insides merged into DispatchTask kinds 2-5); plain: holds the config selector.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class ChannelFacade {
    public final AtomicReference<Object> configSelector = new AtomicReference<>(ChannelCore.PENDING_CONFIG);
    public ChannelCore channel;

    public void updateConfigSelector(Object selector) {
        configSelector.set(selector);
    }
}
