package unnamed;

public final class StreamStateTask implements Runnable {

    public final int mode;

    public final StreamController stream;

    public StreamStateTask(StreamController stream, int mode) {
        this.mode = mode;
        this.stream = stream;
    }

    @Override
    public final void run() {
        // Mode 0 leaves backoff. Any other mode marks the stream Healthy only when isOpen() holds.
        switch (mode) {
            case 0:
                StreamController stream = this.stream;
                StreamState2 streamState2 = stream.state;
                FirestoreAssert.hardAssert(streamState2 == StreamState2.Backoff, "State should still be backoff but was %s", streamState2);
                // The state must be back at Initial before start(). The check after it requires
                // isStarted() to be true.
                stream.state = StreamState2.Initial;
                stream.start();
                FirestoreAssert.hardAssert(stream.isStarted(), "Stream should have started");
                break;
            default:
                StreamController stream2 = this.stream;
                if (stream2.isOpen()) {
                    stream2.state = StreamState2.Healthy;
                    break;
                }
                break;
        }
    }
}
