// Stand-in for Firestore's DocumentKey (library insides merged into SwitchCallback); plain.
package unnamed;

public final class DocumentKey implements Comparable<DocumentKey> {
    public static final KeySet EMPTY_KEYS = new KeySet(new java.util.TreeMap());
    public static final ModelComparator COMPARATOR = new ModelComparator(9);

    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    /** The key of a full resource name: projects/p/databases/d/documents/rest gives rest. */
    public static DocumentKey fromName(String name) {
        // A name not in that form is kept whole here, and the first segments are never checked;
        // Firestore instead fails its key check.
        String[] segments = name.split("/", 6);
        return new DocumentKey(segments.length == 6 && "documents".equals(segments[4]) ? segments[5] : name);
    }

    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && ((DocumentKey) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
