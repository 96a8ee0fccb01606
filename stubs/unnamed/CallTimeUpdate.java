// Stand-in for Firebase datatransport's next-call-time step of SQLiteEventStore (library insides merged into LogEventDropCounter): records when the transport may be called next.
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class CallTimeUpdate implements StoreFunction {
    public final long timestampMs;
    public final TransportInfo transport;

    public CallTimeUpdate(long timestampMs, TransportInfo transport) {
        this.timestampMs = timestampMs;
        this.transport = transport;
    }

    /** Sets next_request_ms on the transport's row, adding the row when there is none. */
    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        String priority = String.valueOf(transport.priority.ordinal());
        ContentValues values = new ContentValues();
        values.put("next_request_ms", Long.valueOf(timestampMs));
        if (db.update("transport_contexts", values, "backend_name = ? and priority = ?", new String[]{transport.backendName, priority}) < 1) {
            values.put("backend_name", transport.backendName);
            values.put("priority", Integer.valueOf(transport.priority.ordinal()));
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
