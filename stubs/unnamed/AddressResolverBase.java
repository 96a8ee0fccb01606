// Stand-in for gRPC's NameResolverProvider (library insides merged into CodecAdapter, InetSocketAddressProvider); plain.
package unnamed;

import java.util.Collection;

public abstract class AddressResolverBase {
    public abstract Collection getAddressTypes();

    public abstract boolean isResolvable();

    public abstract int getPriority();
}
