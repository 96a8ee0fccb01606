package unnamed;

/**
 * Forwards all session operations to one SessionCore.
 */
public abstract class DelegatingSession extends SessionBase {

    public final SessionCore delegate;

    /** Forwards calls to {@code delegate}. */
    public DelegatingSession(SessionCore delegate) {
        this.delegate = delegate;
    }

    /**
     * Calls are started through the delegate's callFactory, not through the delegate itself.
     */
    @Override
    public final SessionCall startCall(
            MessageActionController method, CallSettings callOptions) {
        return delegate.callFactory.startCall(method, callOptions);
    }

    @Override
    public final void reset() {
        delegate.reset();
    }

    @Override
    public final SessionState currentState() {
        return delegate.currentState();
    }

    @Override
    public final void attach(SessionState source, StateCallback callback) {
        delegate.attach(source, callback);
    }

    @Override
    public final String toString() {
        // The description lists the delegate under the label "delegate".
        DescriptionBuilder builder = Preconditions3.describe(this);
        builder.add(delegate, "delegate");
        return builder.toString();
    }
}
