// Stand-in for Firestore's proto MapValue (library insides merged into TaggedAdapter); plain.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MapValue {
    public final Map fields = new HashMap();

    public Map y() {
        return fields;
    }
}
