// Stand-in for ExoPlayer's DatabaseProvider (library insides merged into AgoraConfig and MediaDataManager); plain.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface CacheDatabaseHelper {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
