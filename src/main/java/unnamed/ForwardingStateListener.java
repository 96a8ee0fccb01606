/*
 * Routes a StateChange by kind: 0 forwards it to the delegate listener and then to the target's p
 * listener, 1 records it on a DelayedClient and forwards it unless that client's q is set, and any
 * other kind turns the state into a new picker for a PickerManager.
 */
package unnamed;

public final class ForwardingStateListener implements StateListener {
    public final int kind;
    public final Object target;
    public final Object delegate;

    public ForwardingStateListener(int kind, Object target, Object delegate) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void a(StateChange stateChange) {
        switch (this.kind) {
            case 0:
                ((StateListener) this.delegate).a(stateChange);
                ((ChannelOwner) this.target).p.a(stateChange);
                return;
            case 1:
                DelayedClient delayedClient = (DelayedClient) this.target;
                // r holds the latest change even when forwarding is suppressed.
                delayedClient.r = stateChange;
                if (!delayedClient.q) {
                    ((StateListener) this.delegate).a(stateChange);
                }
                return;
            default:
                // Picks a new picker for the reported connectivity state
                PickerManager manager = (PickerManager) this.target;
                ConnectivityState newState = stateChange.a;
                ConnectivityState shutdown = ConnectivityState.SHUTDOWN;
                // SHUTDOWN reports leave k and the current picker unchanged.
                if (newState == shutdown) {
                    return;
                }
                ConnectivityState transientFailure = ConnectivityState.TRANSIENT_FAILURE;
                ConnectivityState idle = ConnectivityState.IDLE;
                BalancerHelper bottomSheetFactory = manager.i;
                // refreshNameResolution runs before the early returns below, so it is called even when no new picker
                // follows.
                if (newState == transientFailure || newState == idle) {
                    bottomSheetFactory.refreshNameResolution();
                }
                // While the previous state k is TRANSIENT_FAILURE, a CONNECTING report is dropped
                // and an IDLE report calls q() instead; in both cases k keeps its failure value.
                if (manager.k == transientFailure) {
                    if (newState == ConnectivityState.CONNECTING) {
                        return;
                    }
                    if (newState == idle) {
                        manager.q();
                        return;
                    }
                }
                // Ordinals 0 to 3 each map to one picker; stateChange.b supplies the error for
                // ordinal 2, and the delegate is the executor handed to the ordinal 1 and 3
                // pickers.
                int ordinal = newState.ordinal();
                RequestConverter picker = null;
                if (ordinal != 0) {
                    Object executor = this.delegate;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                // Any state past ordinal 3 other than SHUTDOWN ends here.
                                throw new IllegalArgumentException("Unsupported state:" + newState);
                            }
                            picker = new PendingPicker(manager, executor);
                        } else {
                            picker = new ResultPicker(PickerResults.withError(stateChange.b));
                        }
                    } else {
                        picker = new ResultPicker(PickerResults.withSubchannel(executor, null));
                    }
                } else {
                    picker = new ResultPicker(PickerResults.NO_RESULT);
                }
                // k is updated before updateBalancingState publishes the picker.
                manager.k = newState;
                bottomSheetFactory.updateBalancingState(newState, picker);
                return;
        }
    }
}
