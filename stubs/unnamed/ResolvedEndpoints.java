// Stand-in for gRPC's NameResolver.ResolutionResult (library insides merged into DispatchTask kind 3); plain.
package unnamed;

import java.util.List;

public class ResolvedEndpoints {
    public final List addresses;
    public final TaskResult attributes;
    public final ResultWrapper serviceConfig;

    public ResolvedEndpoints(List addresses, TaskResult attributes, ResultWrapper serviceConfig) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.serviceConfig = serviceConfig;
    }
}
