// Stand-in for Firestore's AbstractStream (gRPC stream; library insides merged into DispatchRunnable4); plain.
package unnamed;

public class Stream {
    public StreamState2 state;
    public ErrorInfo closeStatus;
    public boolean started;

    public boolean isStarted() {
        return started;
    }

    public void close(StreamState2 finalState, ErrorInfo status) {
        this.state = finalState;
        this.closeStatus = status;
        this.started = false;
    }
}
