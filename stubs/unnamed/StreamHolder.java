// Stand-in for Firestore's stream callback holder (gRPC stream listener; library insides merged into DispatchRunnable4); plain.
package unnamed;

public class StreamHolder {
    public Object stream;
}
