// Stand-in for Firestore's core View (library insides merged into CompositeDelegate); plain.
package unnamed;

public class LocalView {
    public KeySet syncedKeys = DocumentKey.EMPTY_KEYS;
}
