package unnamed;

public final class DispatchingListener implements ActionHandler {
    public final DataStore target;

    public DispatchingListener(DataStore dataStore) {
        target = dataStore;
    }

    @Override
    public final void writeOutput(StreamState streamState) {
        // Starts the substream's stream with a listener bound to this owner and substream.
        streamState.listener.start(new SubstreamListener(target, streamState));
    }
}
