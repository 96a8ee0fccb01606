// Stand-in for gRPC's ClientStream (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class OutgoingStream {
    public void start(Object listener) {
    }

    public void cancel(ErrorInfo status) {
    }
}
