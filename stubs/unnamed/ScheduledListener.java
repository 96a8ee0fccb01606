// Stand-in for a listener that a ListenerRegistry delivers to on its executor (library insides merged into DispatchRunnable5); plain.
package unnamed;

public interface ScheduledListener {
    void deliver(Object value);
}
