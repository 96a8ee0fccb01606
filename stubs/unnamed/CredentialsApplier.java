// Stand-in for gRPC's MetadataApplierImpl (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class CredentialsApplier {
    public boolean done;
    public Object headers = new ErrorInfo2();
    public Object context = new CallContext();
    public Object transport;
    public Object method;
    public Object options;
    public Object tracers;
    public ErrorInfo failure;
    public Object stream;
    public final Object lock = new Object();
    public Object listener;
    public Object delayedStream;

    public CredentialsApplier() {
    }

    public CredentialsApplier(Object transport, Object method, Object headers, Object options, Object listener, Object tracers) {
        this.transport = transport;
        this.method = method;
        this.headers = headers;
        this.options = options;
        this.listener = listener;
        this.tracers = tracers;
    }

    /**
     * Unlike gRPC, which rejects an OK status and a second apply or fail call, this stub only
     * records the status.
     */
    public void fail(ErrorInfo status) {
        done = true;
        failure = status;
    }

    public void finish(Object stream) {
        done = true;
        this.stream = stream;
    }
}
