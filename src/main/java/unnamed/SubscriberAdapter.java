/*
 * Adapts listener callbacks: write wraps the field numbers in ListenerEvents and passes them to
 * onEvents, and invoke passes the session's current state to onStateChanged.
 */
package unnamed;

public final class SubscriberAdapter implements FieldWriter, ObjectConsumer {
    public final EncryptedSession session;

    public SubscriberAdapter(EncryptedSession session) {
        this.session = session;
    }

    @Override
    public void write(Object object, BooleanKeySet fieldNumbers) {
        // Any object that is not a TimelineListener throws ClassCastException.
        TimelineListener listener = (TimelineListener) object;
        listener.onEvents(new ListenerEvents(fieldNumbers));
    }

    @Override
    public void invoke(Object object) {
        TimelineListener listener = (TimelineListener) object;
        listener.onStateChanged(session.state);
    }
}
