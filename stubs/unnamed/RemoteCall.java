// Stand-in for gRPC's ClientCall (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class RemoteCall {
    public Object listener;
    public ErrorInfo2 headers;
    public int requested;
    public final java.util.ArrayList<Object> sent = new java.util.ArrayList<>();
    public boolean halfClosed;

    /**
     * Only stores the arguments and starts nothing, unlike gRPC's client calls.
     */
    public void start(Object listener, ErrorInfo2 headers) {
        this.listener = listener;
        this.headers = headers;
    }

    public void request(int count) {
        requested += count;
    }

    public void send(Object message) {
        sent.add(message);
    }

    public void halfClose() {
        halfClosed = true;
    }
}
