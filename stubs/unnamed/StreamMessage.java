// Stand-in for gRPC's request message of a Firestore stream (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class StreamMessage {
}
