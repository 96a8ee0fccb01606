// Stand-in for Firestore's DocumentViewChange (library insides merged into TaggedHandler); plain.
package unnamed;

public class ViewChange {
    public final ChangeType type;
    public final StoredDocument document;

    public ViewChange(ChangeType type, StoredDocument document) {
        this.type = type;
        this.document = document;
    }
}
