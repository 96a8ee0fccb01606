/*
 * Supplies value-based equality, hashing and text for map entries whose subclasses only provide
 * getKey and getValue. All three methods are final, so subclasses cannot change them.
 */
package unnamed;

import java.util.Map;

// Map.Entry base with the standard equals, hashCode and toString over getKey() and getValue()
public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public final boolean equals(final Object o) {
        // Accepts any Map.Entry, not only subclasses, and compares key and value with null-safe
        // equality.
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            return java.util.Objects.equals(this.getKey(), entry.getKey()) && java.util.Objects.equals(this.getValue(), entry.getValue());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final Object key = this.getKey();
        final Object value = this.getValue();
        final int n = 0;
        int hashCode;
        if (key == null) {
            hashCode = 0;
        }
        else {
            hashCode = key.hashCode();
        }
        int hashCode2 = n;
        if (value != null) {
            hashCode2 = value.hashCode();
        }
        // A null key or value contributes 0; e.g. key "a" (hash 97) with a null value gives 97 ^ 0
        // = 97.
        return hashCode ^ hashCode2;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.getKey()) + "=" + String.valueOf(this.getValue());
    }
}
