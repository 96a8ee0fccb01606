// Stand-in for gRPC's StreamTracer (library insides merged into BatchUpdater, ResultFactory, ErrorStatusOperation); plain: like gRPC's, every event is ignored unless a subclass overrides it.
package unnamed;

public abstract class Provided {
    /** A stream size or count update. */
    public void update(long value) {
    }

    /** The stream closed with this status. */
    public void applyStatus(ErrorInfo status) {
    }
}
