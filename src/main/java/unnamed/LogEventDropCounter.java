/*
 * Carries three values, and each of the three interfaces it implements reads them differently. As
 * a store function it adds a drop count to log_event_dropped for one log source and drop reason.
 * As guarded work it runs a CallTimeUpdate through the event store. As a consumer it passes its
 * fields and the argument on to yads.rn0.a.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LogEventDropCounter implements StoreFunction, GuardedWork, yads.ob3 {

    public final Object logSource;
    public final Object event;
    public final long eventsDropped;

    public LogEventDropCounter(Object logSource, Object event, long eventsDropped) {
        this.logSource = logSource;
        this.event = event;
        this.eventsDropped = eventsDropped;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        String reasonStr = Integer.toString(((DropReason) this.event).code);
        Cursor cursor =
                db.rawQuery(
                        "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                        new String[] {(String) this.logSource, reasonStr});
        // The query only tells whether a row exists, and the finally block closes the cursor even
        // if getCount throws.
        boolean alreadyExists;
        try {
            alreadyExists = cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
        long dropped = this.eventsDropped;
        // The first drop for a source and reason inserts a row, and later drops add to it. For
        // example, inserting 3 and then updating with 2 leaves events_dropped_count at 5.
        if (!alreadyExists) {
            ContentValues values = new ContentValues();
            values.put("log_source", (String) this.logSource);
            values.put("reason", Integer.valueOf(((DropReason) this.event).code));
            values.put("events_dropped_count", Long.valueOf(dropped));
            db.insert("log_event_dropped", null, values);
            return null;
        }
        // The reason code is bound again as a string, matching the form used in the existence
        // query.
        db.execSQL(
                StringFormatter.concat(
                        dropped,
                        "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ",
                        " WHERE log_source = ? AND reason = ?"),
                new String[] {
                    (String) this.logSource, Integer.toString(((DropReason) this.event).code)
                });
        return null;
    }

    @Override
    public Object execute() {
        BlockService o = (BlockService) this.logSource;
        // Here eventsDropped is added as an offset to the clock time: a clock of 1000 and a value
        // of 500 give 1500.
        long timeMs = ((StoreClock) o.clock).getTime() + this.eventsDropped;
        EventStore store = o.eventStore;
        store.runInTransaction(new CallTimeUpdate(timeMs, (TransportInfo) this.event));
        return null;
    }

    @Override
    public void invoke(Object obj) {
        yads.rn0.a(
                (yads.cf) this.logSource, this.event, this.eventsDropped, (yads.ef) obj);
    }
}
