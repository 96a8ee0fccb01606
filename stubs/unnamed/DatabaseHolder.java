// Stand-in for Firestore's SQLitePersistence (library insides merged into DispatchRunnable): clearData deletes the local database file; transactions run their body; plain.
package unnamed;

import android.content.Context;

public final class DatabaseHolder {
    public final ReferenceDelegate referenceDelegate = new ReferenceDelegate();
    public android.database.sqlite.SQLiteDatabase db;

    public QueryStatement prepare(String sql) {
        return new QueryStatement(db, sql);
    }

    public void runTransaction(String action, Runnable operation) {
        // Runs the body with no SQLite transaction, unlike Firestore, which wraps it in one and
        // commits or rolls it back.
        operation.run();
    }

    public ReferenceDelegate referenceDelegate() {
        return referenceDelegate;
    }

    /** Binds each argument by its type (String, Number, byte[]; anything else as null), 1-based. */
    public static void bind(android.database.sqlite.SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof String) {
                program.bindString(i + 1, (String) arg);
            } else if (arg instanceof Integer || arg instanceof Long) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Number) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) arg);
            } else {
                // Firestore fails on an argument of any other type; this stub binds null.
                program.bindNull(i + 1);
            }
        }
    }

    public static void clearData(Context context, DatabaseId databaseId, String persistenceKey) throws com.google.firebase.firestore.FirebaseFirestoreException {
        if (context != null) {
            context.deleteDatabase("firestore." + persistenceKey + "." + databaseId.c + "." + databaseId.d);
        }
    }
}
