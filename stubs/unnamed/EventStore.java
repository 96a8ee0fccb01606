// Stand-in for Firebase datatransport's SQLiteEventStore (library insides merged into SwitchCallback, MultiTask); plain.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class EventStore implements ClientMetricsStore, EventCleaner {
    public StoreClock clock = System::currentTimeMillis;
    public StoreConfig config = new StoreConfig();
    public SQLiteDatabase database;
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");
    public ProviderLike labelsProvider = () -> "";

    /** Runs the step on the database inside one transaction and returns its result. */
    public Object runInTransaction(StoreFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The transport_contexts row id for this transport, or null when it has none yet. */
    public static Long getContextId(SQLiteDatabase db, TransportInfo transport) {
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        args.add(transport.backendName);
        // Stored priority values follow TransportPriority's order (DEFAULT 0, VERY_LOW 1, HIGHEST 2).
        args.add(String.valueOf(transport.priority.ordinal()));
        String where = "backend_name = ? and priority = ?";
        if (transport.extras != null) {
            where += " and extras = ?";
            args.add(android.util.Base64.encodeToString(transport.extras, 0));
        } else {
            where += " and extras is null";
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where, args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public static Object readCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public void recordDropped(long count, DropReason reason, String transportName) {
    }

    public Object collect(Object function) {
        return new ArrayList();
    }
}
