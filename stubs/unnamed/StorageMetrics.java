// Stand-in for Firebase datatransport's GlobalMetrics (library insides merged into MultiTask); plain.
package unnamed;

public final class StorageMetrics {
    public final StorageStats storage;

    public StorageMetrics(StorageStats storage) {
        this.storage = storage;
    }
}
