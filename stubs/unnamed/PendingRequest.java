// Stand-in for Play services cloudmessaging's pending request (library insides merged into DispatchTask default, TimeoutSettings); plain.
package unnamed;

public class PendingRequest {
    public int requestId;
    public Exception failure;

    public void fail(Exception failure) {
        this.failure = failure;
    }
}
