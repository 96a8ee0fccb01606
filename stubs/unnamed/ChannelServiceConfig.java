// Stand-in for gRPC's ManagedChannelServiceConfig (library insides merged into DispatchTask kind 3); plain: no method configs.
package unnamed;

import java.util.Map;

public class ChannelServiceConfig {
    public Object retryThrottling;
    public Map healthCheckingConfig;
    public Object loadBalancingConfig;

    /** The config selector of its method configs: none here. */
    public CallConfigSelector toConfigSelector() {
        return null;
    }
}
