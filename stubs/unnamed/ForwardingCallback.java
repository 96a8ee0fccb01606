// Stand-in for gRPC's ForwardingClientStreamListener (library insides merged into DelegatingSink, kind 21); plain: hands every event to the listener.
package unnamed;

public class ForwardingCallback implements SessionCallback {
    public final int kind;
    public final Object owner;
    public final SessionCallback delegate;

    public ForwardingCallback(int kind, Object owner, SessionCallback delegate) {
        this.kind = kind;
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onStart(ErrorInfo status, SessionConfig progress, FailureDetails trailers) {
        delegate.onStart(status, progress, trailers);
    }

    @Override
    public void onFailure(FailureDetails headers) {
        delegate.onFailure(headers);
    }

    @Override
    public void onResult(ActivityHolder producer) {
        delegate.onResult(producer);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }
}
