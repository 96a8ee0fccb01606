// Stand-in for Guava's ForwardingObject under a merged R8 class with a kind (library insides merged into DelegatingScheduledFuture); plain.
package unnamed;

public abstract class ForwardingObject {
    public ForwardingObject(int kind) {
    }

    public abstract Object getDelegate();
}
