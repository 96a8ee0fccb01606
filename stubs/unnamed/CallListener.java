// Stand-in for gRPC's ClientCall.Listener as Firestore's unary calls use it (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class CallListener {
    public final Object owner;
    public final Object target;

    public CallListener(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }
}
