// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper.Factory (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface OpenHelperFactory {
    DatabaseOpenHelper createOpenHelper(OpenHelperConfig configuration);
}
