// Stand-in for AndroidX SQLite's FrameworkSQLiteOpenHelper (library insides merged into MultiTypeHelper); plain: holds its configuration, opens no database.
package unnamed;

import android.content.Context;

public final class FrameworkDatabaseHelper implements DatabaseOpenHelper {
    public final Context context;
    public final String name;
    public final DatabaseHelperCallback callback;
    public final boolean useNoBackupDirectory;

    public FrameworkDatabaseHelper(Context context, String name, DatabaseHelperCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
