// Stand-in for gRPC's LoadBalancer.ResolvedAddresses (library insides merged into DispatchTask, DelegatingBalancer); plain.
package unnamed;

import java.util.List;

public class AddressUpdate {
    public final List addresses;
    public final TaskResult attributes;
    public final Object policySelection;

    public AddressUpdate(List addresses, TaskResult attributes, Object policySelection) {
        this.addresses = addresses;
        this.attributes = attributes;
        this.policySelection = policySelection;
    }
}
