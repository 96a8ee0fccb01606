// Stand-in for gRPC's Context (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class CallContext {
    public CallContext attach() {
        return this;
    }

    public void detach(CallContext previous) {
    }
}
