// Stand-in for androidx.webkit's boundary stub that wraps a web-message listener (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class ListenerStub {
    public final Object delegate;

    public ListenerStub(Object delegate) {
        this.delegate = delegate;
    }
}
