// Stand-in for Firestore's LruGarbageCollector.GCScheduler (library insides merged into TaskRunnable2 default case); plain.
package unnamed;

public class GcScheduler {
    public Object handler;
    public Object gcConfig;
    public boolean done;
    public Object executor;
}
