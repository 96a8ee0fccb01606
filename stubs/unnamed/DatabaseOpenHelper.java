// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface DatabaseOpenHelper {
}
