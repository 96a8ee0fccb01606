/*
 * A balancer that forwards every call to a delegate and switches delegates when a new factory is
 * set. setFactory builds a pending balancer and, unless ready is set, makes it current at once
 * through swapDelegate. While ready is set, the new balancer stays pending, yet delegate() already
 * routes calls to it. The placeholder marks the absence of a pending balancer, and swapDelegate
 * publishes the saved state and picker, shuts the old delegate and promotes the pending one.
 */
package unnamed;

public final class DelegatingBalancer extends Balancer {
    /**
     * Picker that setFactory stores into currentPicker on each factory change.
     */
    public static final DefaultConverter DEFAULT_PICKER = new DefaultConverter(1);
    public BalancerFactory currentFactory;
    public final PlaceholderBalancer placeholder = new PlaceholderBalancer(this);
    public Balancer currentDelegate = this.placeholder;
    public Balancer pendingDelegate = this.placeholder;
    /**
     * State and picker that swapDelegate publishes; setFactory resets them to CONNECTING and
     * DEFAULT_PICKER.
     */
    public ConnectivityState currentState;
    public RequestConverter currentPicker;
    public BalancerFactory pendingFactory;
    public final BalancerHelper helper;
    /**
     * When true, setFactory leaves the new balancer pending instead of swapping it in.
     */
    public boolean ready;

    public DelegatingBalancer(BalancerHelper helper) {
        super(0);
        this.helper = helper;
    }

    @Override // unnamed.Balancer
    public final boolean acceptsEmptyAddresses() {
        return delegate().acceptsEmptyAddresses();
    }

    @Override // unnamed.Balancer
    public final void handleError(ErrorInfo errorInfo) {
        delegate().handleError(errorInfo);
    }

    @Override // unnamed.Balancer
    public final void handleAddresses(AddressUpdate addressUpdate) {
        delegate().handleAddresses(addressUpdate);
    }

    @Override // unnamed.Balancer
    public final void requestConnection() {
        delegate().requestConnection();
    }

    @Override // unnamed.Balancer
    public final void shutdown() {
        // Both are shut down; when nothing is pending, this shuts the placeholder.
        this.pendingDelegate.shutdown();
        this.currentDelegate.shutdown();
    }

    // The pending balancer takes over as soon as one is set.
    public final Balancer delegate() {
        Balancer pending = this.pendingDelegate;
        return pending == this.placeholder ? this.currentDelegate : pending;
    }

    // Publishes the pending state and makes the pending balancer the current one.
    public final void swapDelegate() {
        ConnectivityState connectionState = this.currentState;
        RequestConverter requestConverter = this.currentPicker;
        // The helper is updated before the old delegate is shut down.
        this.helper.updateBalancingState(connectionState, requestConverter);
        this.currentDelegate.shutdown();
        this.currentDelegate = this.pendingDelegate;
        this.currentFactory = this.pendingFactory;
        this.pendingDelegate = this.placeholder;
        this.pendingFactory = null;
    }

    @Override
    public final String toString() {
        ConfigHolder configHolder = Preconditions3.toStringHelper(this);
        configHolder.add(delegate(), "delegate");
        return configHolder.toString();
    }

    public final void setFactory(BalancerFactory factory) {
        BottomSheetFactory.checkNotNull(factory, "newBalancerFactory");
        // Setting the factory that is already pending is a no-op.
        if (factory.equals(this.pendingFactory)) {
            return;
        }
        this.pendingDelegate.shutdown();
        this.pendingDelegate = this.placeholder;
        this.pendingFactory = null;
        this.currentState = ConnectivityState.CONNECTING;
        this.currentPicker = DEFAULT_PICKER;
        // A factory equal to the current one only drops the pending balancer: with current A and
        // pending B, setFactory(A) shuts B and leaves A running, but the state and picker are
        // still reset.
        if (factory.equals(this.currentFactory)) {
            return;
        }
        PendingHelper pendingHelper = new PendingHelper(this);
        Balancer balancer = factory.newBalancer(pendingHelper);
        // The helper exists before the balancer it serves, so the back-reference is filled in once
        // newBalancer returns.
        pendingHelper.balancer = balancer;
        this.pendingDelegate = balancer;
        this.pendingFactory = factory;
        if (this.ready) {
            return;
        }
        swapDelegate();
    }
}
