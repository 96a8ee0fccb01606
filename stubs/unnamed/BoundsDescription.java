// Stand-in for gRPC's InsightBuilder (library insides merged into ErrorStatusOperation); plain: collects key=value entries.
package unnamed;

import java.util.ArrayList;

public class BoundsDescription {
    public final ArrayList<String> entries = new ArrayList<>();

    public BoundsDescription put(Object value, String key) {
        entries.add(key + "=" + value);
        return this;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
