// Stand-in for Firestore's LruGarbageCollector (library insides merged into TaskRunnable2 default case); plain.
package unnamed;

public class GarbageCollector {
    public LocalPersistence queue = new LocalPersistence();
}
