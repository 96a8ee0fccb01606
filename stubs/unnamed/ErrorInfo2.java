// Stand-in for gRPC's Metadata (library insides merged into TaskCompleteHandler2 and others); plain.
package unnamed;

import java.util.LinkedHashMap;

public class ErrorInfo2 extends FailureDetails {
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public void put(Object key, Object value) {
        entries.put(key, value);
    }

    public void merge(ErrorInfo2 other) {
        entries.putAll(other.entries);
    }
}
