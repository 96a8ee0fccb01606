// Stand-in for gRPC's RetriableStream.BufferEntry (library insides merged into StreamWriter); plain.
package unnamed;

public interface ActionHandler {
    void writeOutput(StreamState state);
}
