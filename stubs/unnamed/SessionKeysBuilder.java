// Stand-in for media3's TrackSelectionParameters.Builder (library insides merged into ActionClickListener); plain.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class SessionKeysBuilder {
    public final HashMap recordKeys = new HashMap();
    public final HashSet disabledTypes = new HashSet();
    public boolean lenientSupport;

    public SessionKeysBuilder(SessionKeys keys) {
        if (keys != null) {
            recordKeys.putAll(keys.recordKeys);
            disabledTypes.addAll(keys.disabledTypes);
            lenientSupport = keys.lenientSupport;
        }
    }

    /** Clears the overrides of a track type. */
    public SessionKeysBuilder addKey(int trackType) {
        Iterator it = recordKeys.keySet().iterator();
        while (it.hasNext()) {
            if (((KeyRecord) it.next()).alias == trackType) it.remove();
        }
        return this;
    }

    /** Enables a track type again. */
    public SessionKeysBuilder setSender(int trackType) {
        disabledTypes.remove(trackType);
        return this;
    }
}
