/*
 * An immutable value holding resolved addresses, required attributes and an optional service
 * config, with equals, hashCode and toString all built from those three fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ResolvedAddressInfo {
    public final List addresses;
    public final ResultWrapper serviceConfig;
    public final TaskResult attributes;

    public ResolvedAddressInfo(List addresses, TaskResult attributes, ResultWrapper serviceConfig) {
        // Copies the list before wrapping it, so later changes to the caller's list are not seen
        // here; a null list makes the ArrayList copy throw NullPointerException.
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
        // A null attributes value throws NullPointerException with the message "attributes";
        // serviceConfig may be null.
        Objects.requireNonNull(attributes, "attributes");
        this.attributes = attributes;
        this.serviceConfig = serviceConfig;
    }

    @Override
    public boolean equals(Object other) {
        boolean sameType = other instanceof ResolvedAddressInfo;

        if (!sameType) {
            return false;
        }

        ResolvedAddressInfo that = (ResolvedAddressInfo) other;
        return (EqualityUtil.equal(this.addresses, that.addresses)) && (EqualityUtil.equal(this.attributes, that.attributes)) && (EqualityUtil.equal(this.serviceConfig, that.serviceConfig));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, in a fixed order.
        Object[] values = new Object[]{this.addresses, this.attributes, this.serviceConfig};
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        ConfigHolder helper = Preconditions3.toStringHelper(this);
        helper.add(this.addresses, "addresses");
        helper.add(this.attributes, "attributes");
        helper.add(this.serviceConfig, "serviceConfig");
        return helper.toString();
    }
}
