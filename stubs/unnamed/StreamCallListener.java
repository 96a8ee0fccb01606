// Stand-in for Firestore's FirestoreChannel streaming call listener (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class StreamCallListener {
    public final CommitService channel;
    public final StreamGate stream;
    public final RemoteCall[] calls;

    public StreamCallListener(CommitService channel, StreamGate stream, RemoteCall[] calls) {
        this.channel = channel;
        this.stream = stream;
        this.calls = calls;
    }
}
