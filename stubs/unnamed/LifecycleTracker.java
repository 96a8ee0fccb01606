// Stand-in for Glide's started-state tracker for a lifecycle (library insides merged into LifecycleStateObserver, ManagerRetriever); plain.
package unnamed;

public class LifecycleTracker {
    /** Set between ON_START and ON_STOP. */
    public boolean isStarted;
}
