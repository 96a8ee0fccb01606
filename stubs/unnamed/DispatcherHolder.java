// Stand-in for kotlinx coroutines' DefaultScheduler holder (library insides merged into IoDispatcher); plain.
package unnamed;

public final class DispatcherHolder {
    public static final SharedScheduler defaultScheduler = new SharedScheduler();
}
