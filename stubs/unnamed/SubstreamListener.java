// Stand-in for gRPC RetriableStream's Sublistener (library insides merged into DispatchingListener); plain.
package unnamed;

public class SubstreamListener {
    public final DataStore owner;
    public final StreamState substream;

    public SubstreamListener(DataStore owner, StreamState substream) {
        this.owner = owner;
        this.substream = substream;
    }
}
