// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper.Callback (library insides merged into MultiTypeHelper); plain.
package unnamed;

public class DatabaseHelperCallback {
}
