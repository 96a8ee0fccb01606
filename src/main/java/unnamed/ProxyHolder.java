/*
 * Holds one ForwardingChannelWrapper in a final field so that other code can reach it.
 */
package unnamed;

public final class ProxyHolder {
    public final ForwardingChannelWrapper delegate;

    public ProxyHolder(ForwardingChannelWrapper forwardingChannelWrapper) {
        this.delegate = forwardingChannelWrapper;
    }
}
