// Stand-in for Firestore's internal Document (library insides merged into TaggedHandler); plain.
package unnamed;

public class StoredDocument {
    public final DocKey key;

    public StoredDocument(DocKey key) {
        this.key = key;
    }
}
