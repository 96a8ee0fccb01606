// Stand-in for gRPC RetriableStream's Sublistener (library insides merged into DispatchTask kinds 9, 11-12); plain.
package unnamed;

public class AttemptListener {
    public final RetryStream owner;
    public final StreamAttempt attempt;

    public AttemptListener(RetryStream owner, StreamAttempt attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }
}
