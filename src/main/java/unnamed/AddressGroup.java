/*
 * Builds an order-independent key from an AddressGroupInfo. Each SocketAddress becomes its string
 * form, the strings are sorted, and the hash is computed once from the sorted array. Equality and
 * hashCode both rest on that sorted array, so two groups holding the same addresses in any order
 * compare equal and hash alike.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Arrays;
import java.util.List;

public final class AddressGroup {
    public final int hash;
    public final String[] addresses;

    public AddressGroup(AddressGroupInfo addressGroup) {
        BottomSheetFactory.requireNonNull(addressGroup, "eag");
        List<SocketAddress> list = addressGroup.addresses;
        this.addresses = new String[list.size()];
        int idx = 0;
        for (SocketAddress address : list) {
            addresses[idx++] = address.toString();
        }
        // Sorting removes the list's order from the key; without it, [b, a] and [a, b] would be
        // different keys.
        Arrays.sort(addresses);
        hash = Arrays.hashCode(addresses);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof AddressGroup)) {
            return false;
        }
        AddressGroup o = (AddressGroup) other;
        // The cached hash and the length are cheap checks that reject most mismatches before the
        // element-by-element comparison.
        if (o.hash == hash && o.addresses.length == addresses.length) {
            return Arrays.equals(o.addresses, addresses);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return Arrays.toString(addresses);
    }
}
