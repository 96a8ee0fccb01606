// Stand-in for media3's TrackSelectionParameters (library insides merged into ActionClickListener, PrioritizedTask); plain: holds the overrides.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SessionKeys {
    public final Map recordKeys;
    public final Set disabledTypes;
    public boolean lenientSupport;

    public SessionKeys(SessionKeysBuilder builder) {
        this.recordKeys = new HashMap(builder.recordKeys);
        this.disabledTypes = new HashSet(builder.disabledTypes);
        this.lenientSupport = builder.lenientSupport;
    }
}
