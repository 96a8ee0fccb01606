// Stand-in for Firestore's index offset (read time and document) (library insides merged into ModelComparator kind 23); plain.
package unnamed;

public final class TimedKey {
    public final DocumentState timestamp;
    public final String id;

    public TimedKey(DocumentState timestamp, String id) {
        this.timestamp = timestamp;
        this.id = id;
    }
}
