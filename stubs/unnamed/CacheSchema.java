// Stand-in for ExoPlayer's VersionTable: one version row per feature and instance (library insides merged into AgoraConfig and MediaDataManager).
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public final class CacheSchema {
    /** The version that createSchema records; the cache tables are at version 1. */
    public static final int TABLE_VERSION = 1;

    private CacheSchema() {
    }

    /** The recorded version, or -1 when none is recorded. */
    public static int readVersion(SQLiteDatabase database, int feature, String instanceUid) {
        if (DatabaseUtils.queryNumEntries(database, "sqlite_master", "tbl_name = ?", new String[] {"ExoPlayerVersions"}) == 0L) {
            return -1;
        }
        try (Cursor cursor = database.query("ExoPlayerVersions", new String[] {"version"}, "feature = ? AND instance_uid = ?",
                new String[] {Integer.toString(feature), instanceUid}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** Records TABLE_VERSION for the feature and instance. */
    public static void createSchema(SQLiteDatabase database, int feature, String instanceUid) {
        database.execSQL("CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,"
                + "version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))");
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("feature", feature);
        values.put("instance_uid", instanceUid);
        values.put("version", TABLE_VERSION);
        database.replaceOrThrow("ExoPlayerVersions", null, values);
    }
}
