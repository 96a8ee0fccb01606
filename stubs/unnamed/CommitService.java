// Stand-in for Firestore's FirestoreChannel (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class CommitService {
    public ErrorInfo2 createHeaders() {
        return new ErrorInfo2();
    }
}
