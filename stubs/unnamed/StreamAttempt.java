// Stand-in for gRPC RetriableStream's Substream (library insides merged into DispatchTask kinds 9-10); plain.
package unnamed;

public class StreamAttempt {
    public final OutgoingStream stream;

    public StreamAttempt(OutgoingStream stream) {
        this.stream = stream;
    }
}
