// Stand-in for Firestore's LruGarbageCollector.Results (library insides merged into TaskRunnable2 default case); plain.
package unnamed;

public class GarbageResult {
}
