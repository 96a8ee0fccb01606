// Stand-in for Firestore's snapshot version (library insides merged into SwitchCallback); plain.
package unnamed;

/**
 * Versions are ordered by one long here, while Firestore's SnapshotVersion holds a Timestamp.
 */
public final class DocumentState {
    public static final DocumentState NONE = new DocumentState(0L);

    public final long version;

    public DocumentState(long version) {
        this.version = version;
    }

    public int compareWith(DocumentState other) {
        return Long.compare(version, other.version);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentState && ((DocumentState) o).version == version;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(version);
    }
}
