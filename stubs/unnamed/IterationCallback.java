// Stand-in for media3 ListenerSet's IterationFinishedEvent (library insides merged into HandlerCallback); plain.
package unnamed;

public interface IterationCallback {
    void invoke(Object listener, EventFlags eventFlags);
}
