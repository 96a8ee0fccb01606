// Stand-in for Firestore's LocalViewChanges (library insides merged into DispatchRunnable); plain.
package unnamed;

public class TargetChangeHandler {
    public int targetId;
    public KeySet addedKeys = DocumentKey.EMPTY_KEYS;
    public KeySet removedKeys = DocumentKey.EMPTY_KEYS;
    public boolean fromCache;
}
