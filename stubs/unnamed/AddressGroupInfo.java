// Stand-in for gRPC's EquivalentAddressGroup (library insides merged into AddressGroup); plain.
package unnamed;

import java.net.SocketAddress;
import java.util.List;

public final class AddressGroupInfo {
    public final List<SocketAddress> addresses;

    public AddressGroupInfo(List<SocketAddress> addresses) {
        this.addresses = addresses;
    }
}
