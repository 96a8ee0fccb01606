// Stand-in for Firestore's LruGarbageCollector.Params (library insides merged into TaskRunnable2 default case); plain.
package unnamed;

public class GcConfig {
    public static long intervalMillis = 300000L;
}
