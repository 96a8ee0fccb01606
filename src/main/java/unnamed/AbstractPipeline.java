package unnamed;

/**
 * Subclasses provide starting calls, shutting down, resetting, watching for a state change and
 * reporting state.
 */
public abstract class AbstractPipeline extends Preconditions3 {
    public abstract AbstractPipeline shutdown();
    public abstract void reset();
    public abstract void watchState(ConnectivityState state, StateCallback callback);
    public abstract ConnectivityState getState();
    public abstract CallHandle newCall(MessageActionController method, CallOptions options);

    /** Called when the network becomes available again; by default nothing happens. */
    public void onNetworkAvailable() {
    }
}
