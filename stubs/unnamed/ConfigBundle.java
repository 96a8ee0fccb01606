// Stand-in for ExoPlayer's cache content metadata (library insides merged into AppUpdateManager, CachedContent, MediaDataManager); plain.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfigBundle {
    public static final ConfigBundle EMPTY = new ConfigBundle(Collections.emptyMap());

    public final Map<String, byte[]> values;

    public ConfigBundle(Map<String, byte[]> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }
}
