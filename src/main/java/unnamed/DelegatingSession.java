/*
 * Abstract session that forwards each operation it implements to a wrapped SessionCore; all four
 * overrides are final, so subclasses cannot change the forwarding.
 */
package unnamed;

public abstract class DelegatingSession extends SessionBase {

    public final SessionCore delegate;

    /** Forwards calls to {@code delegate}. */
    public DelegatingSession(SessionCore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CallHandle startCall(
            MessageActionController method, CallSettings callOptions) {
        // Calls are started through the delegate's callFactory, not through the delegate itself.
        return delegate.callFactory.startCall(method, callOptions);
    }

    @Override
    public final void reset() {
        delegate.reset();
    }

    @Override
    public final ConnectivityState currentState() {
        return delegate.currentState();
    }

    @Override
    public final void attach(ConnectivityState source, StateCallback callback) {
        delegate.attach(source, callback);
    }

    @Override
    public final String toString() {
        // Output names the delegate under the label "delegate".
        ConfigHolder builder = Preconditions3.toStringHelper(this);
        builder.add(delegate, "delegate");
        return builder.toString();
    }
}
