// Stand-in for Firebase datatransport's EventStoreConfig (library insides merged into SwitchCallback); plain.
package unnamed;

public class StoreConfig {
    public long retentionMs = 604800000L;
    public static final StoreConfig DEFAULT = new StoreConfig();
    public long maxStorageBytes = 10485760L;
    public int maxBlobBytes = 81920;
}
