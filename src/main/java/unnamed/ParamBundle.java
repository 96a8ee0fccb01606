/*
 * Pairs an integer id with a KeyValueMap of parameter values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ParamBundle {

    public final int id;

    public final KeyValueMap values;

    public ParamBundle(int id, KeyValueMap params) {
        this.id = id;
        this.values = params;
    }

    public static ParamBundle fromMap(int id, HashMap<DocumentKey, PatchEntry> patches) {
        // Starts from KeyValueMaps.EMPTY and reassigns the result of each insert, keyed by
        // document key with the patch entry's value. The order follows HashMap iteration.
        KeyValueMap params = KeyValueMaps.EMPTY;
        for (Map.Entry<DocumentKey, PatchEntry> patch : patches.entrySet())
            params = params.insert(patch.getKey(), patch.getValue().value);
        return new ParamBundle(id, params);
    }
}
