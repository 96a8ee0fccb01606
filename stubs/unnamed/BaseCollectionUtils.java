// Stand-in for Kotlin's CollectionsKt helpers (library insides merged into CollectionUtils, IteratorWrapper); plain.
package unnamed;

public abstract class BaseCollectionUtils {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
