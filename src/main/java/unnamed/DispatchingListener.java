package unnamed;

public final class DispatchingListener implements ActionHandler {
    public final DataStore target;

    public DispatchingListener(DataStore dataStore) {
        target = dataStore;
    }

    @Override
    public final void dispatch(StreamState streamState) {
        // The action is queued on the stream state's scheduler instead of running inline.
        streamState.scheduler.schedule(new ActionTask(target, streamState));
    }
}
