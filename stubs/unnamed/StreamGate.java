// Stand-in for Firestore's AbstractStream.StreamObserver (library insides merged into TaskRunnable2, TaskCompleteHandler2); plain.
package unnamed;

public class StreamGate {
    public Object stream;
    public Object executor;
}
