// Stand-in for Firebase datatransport's SQLiteEventStore.Function: a step applied to a database or cursor.
package unnamed;

public interface StoreFunction {
    Object apply(Object input);
}
