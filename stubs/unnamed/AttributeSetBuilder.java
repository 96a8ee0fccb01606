// Stand-in for gRPC's Attributes.Builder (library insides merged into DispatchTask kind 3); plain: base attributes plus new entries.
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

public class AttributeSetBuilder {
    public Object base;
    public Object newData;

    public AttributeSetBuilder(TaskResult base) {
        this.base = base;
    }

    public AttributeSetBuilder set(Object key, Object value) {
        if (newData == null) {
            newData = new IdentityHashMap(1);
        }
        ((IdentityHashMap) newData).put(key, value);
        return this;
    }

    public TaskResult build() {
        if (newData != null) {
            IdentityHashMap merged = new IdentityHashMap(((TaskResult) base).data);
            for (Object entry : ((IdentityHashMap) newData).entrySet()) {
                merged.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
            base = new TaskResult(merged);
            newData = null;
        }
        return (TaskResult) base;
    }
}
