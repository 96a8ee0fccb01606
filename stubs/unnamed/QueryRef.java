// Stand-in for Firestore's internal query reference (library insides merged into SwitchCallback); plain.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class QueryRef {
    public final Object query;
    public final FirebaseFirestore firestore;

    public QueryRef(Object query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }
}
