// Stand-in for Firestore's SQLitePersistence (library insides merged into DispatchRunnable): clearData deletes the local database file; transactions run their body; plain.
package unnamed;

import android.content.Context;

public final class DatabaseHolder {
    public final ReferenceDelegate referenceDelegate = new ReferenceDelegate();

    public void runTransaction(String action, Runnable operation) {
        operation.run();
    }

    public ReferenceDelegate referenceDelegate() {
        return referenceDelegate;
    }

    public static void clearData(Context context, DatabaseId databaseId, String persistenceKey) throws com.google.firebase.firestore.FirebaseFirestoreException {
        if (context != null) {
            context.deleteDatabase("firestore." + persistenceKey + "." + databaseId.c + "." + databaseId.d);
        }
    }
}
