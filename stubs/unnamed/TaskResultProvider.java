// Stand-in for gRPC's ConnectionClientTransport (library insides merged into DeferredCredentialsWrapper); plain.
package unnamed;

public abstract class TaskResultProvider {
    public abstract b30 newStream(MessageActionController method, ErrorInfo2 headers, zu callOptions, Provided[] tracers);

    /** Stops new streams; running ones finish. */
    public void close(ErrorInfo status) {
    }

    /** Stops new streams and fails running ones. */
    public void release(ErrorInfo status) {
    }
}
