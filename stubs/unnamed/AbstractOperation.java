// Stand-in for gRPC's NoopClientStream (library insides merged into ErrorStatusOperation, DeferredCredentialsWrapper); plain: every call does nothing.
package unnamed;

public abstract class AbstractOperation extends b30 {
    @Override
    public void start(Object listener) {
        start((SessionCallback) listener);
    }

    public void start(SessionCallback listener) {
    }

    public void describeTo(BoundsDescription insight) {
    }
}
