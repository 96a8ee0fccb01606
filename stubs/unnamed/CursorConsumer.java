// Stand-in for a SQLite helper's row callback.
package unnamed;

import android.database.Cursor;

public interface CursorConsumer {
    void accept(Cursor cursor);
}
