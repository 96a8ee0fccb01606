// Stand-in for Firestore's SQLitePersistence.clearPersistence (library insides merged into DispatchRunnable); plain: deletes the local database file.
package unnamed;

import android.content.Context;

public final class DatabaseHolder {
    public static void clearData(Context context, DatabaseId databaseId, String persistenceKey) throws com.google.firebase.firestore.FirebaseFirestoreException {
        if (context != null) {
            context.deleteDatabase("firestore." + persistenceKey + "." + databaseId.c + "." + databaseId.d);
        }
    }
}
