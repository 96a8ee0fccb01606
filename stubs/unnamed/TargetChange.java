// Stand-in for Firestore's remote TargetChange (library insides merged into MultiTask); plain.
package unnamed;

public final class TargetChange {
    public final ByteStringValue resumeToken;
    public final KeySet addedDocuments;
    public final KeySet removedDocuments;

    public TargetChange(ByteStringValue resumeToken, KeySet addedDocuments, KeySet removedDocuments) {
        this.resumeToken = resumeToken;
        this.addedDocuments = addedDocuments;
        this.removedDocuments = removedDocuments;
    }
}
