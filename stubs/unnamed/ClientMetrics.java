// Stand-in for Firebase datatransport's ClientMetrics (library insides merged into SwitchCallback); plain.
package unnamed;

public class ClientMetrics {
    public static final int UNSET = 0;

    public final TimeWindow window;
    public final java.util.List sources;
    public final StorageMetrics storage;
    public final String appNamespace;

    public ClientMetrics(TimeWindow window, java.util.List sources, StorageMetrics storage, String appNamespace) {
        this.window = window;
        this.sources = sources;
        this.storage = storage;
        this.appNamespace = appNamespace;
    }
}
