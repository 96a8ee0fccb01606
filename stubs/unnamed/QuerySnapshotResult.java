// Stand-in for Firestore's internal query snapshot (library insides merged into SwitchCallback); plain.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class QuerySnapshotResult {
    public final QueryRef query;
    public final QueryView view;
    public final FirebaseFirestore firestore;

    public QuerySnapshotResult(QueryRef query, QueryView view, FirebaseFirestore firestore) {
        this.query = query;
        this.view = view;
        this.firestore = firestore;
    }
}
