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

    public void fail(ErrorInfo status) {
        done = true;
        failure = status;
    }

    public void finish(Object stream) {
        done = true;
        this.stream = stream;
    }
}
