/*
 * Runs one ChannelCore state step chosen by an action code fixed at construction. The steps are:
 * cancel the idle timer, enter idle mode, exit idle mode and request a connection, move to
 * SHUTDOWN, or shut down subchannels at once.
 */
package unnamed;

public final class ServiceStateTask implements Runnable {
    /**
     * Codes 0 to 4 select the cases below; any other code enters idle mode whenever lbHelper is
     * set.
     */
    public final int action;
    public final ChannelCore owner;

    public ServiceStateTask(ChannelCore channel, int i) {
        this.action = i;
        this.owner = channel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each action code runs one step on owner. Case 1 does nothing once shutdown is set or lbHelper is null.
        // Case 4 sets shutdownNowed first, so the subchannels are shut down at most once.
        switch (this.action) {
            case 0:
                this.owner.cancelIdleTimer(true);
                return;
            case 1: {
                ChannelCore target = this.owner;
                if (target.shutdown.get() || target.lbHelper == null) {
                    return;
                }
                // Unlike case 0, the idle timer is cancelled with false here.
                target.cancelIdleTimer(false);
                ChannelCore.enterIdleMode(target);
                return;
            }
            case 2: {
                // lbHelper is read only after exitIdleMode has run; when it is null, no connection
                // is requested.
                this.owner.exitIdleMode();
                if (this.owner.C != null) {
                    this.owner.C.getClass();
                }
                BalancerHelper helper = this.owner.lbHelper;
                if (helper != null) {
                    ((Balancer) helper.balancerHolder.delegate).requestConnection();
                    return;
                }
                return;
            }
            case 3: {
                ChannelCore target = this.owner;
                // The transition is logged before the state manager moves to SHUTDOWN.
                target.channelLogger.log(2, "Entering SHUTDOWN state");
                target.channelStateManager.gotoState(ConnectivityState.SHUTDOWN);
                return;
            }
            case 4: {
                ChannelCore target = this.owner;
                if (target.shutdownNowed) {
                    return;
                }
                target.shutdownNowed = true;
                ChannelCore.maybeShutdownNowSubchannels(target);
                return;
            }
            default: {
                ChannelCore target = this.owner;
                // Unlike case 1, this path neither checks shutdown nor cancels the idle timer.
                if (target.lbHelper != null) {
                    ChannelCore.enterIdleMode(target);
                    return;
                }
                return;
            }
        }
    }
}
