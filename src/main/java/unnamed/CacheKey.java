/*
 * Value-based key that compares key, value and extra for equality and hashes the same fields, so
 * equal keys share a hash.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public String key;
    public ExtraData extra;
    public TaskResult value;

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) object;

        Object thisKey = this.key;
        Object otherKey = key.key;

        // key and value on this side must be non-null or a NullPointerException is thrown; extra
        // may be null on either side.
        if (!thisKey.equals(otherKey)
                || !this.value.equals(key.value)
                || !java.util.Objects.equals(null, null)
                || !java.util.Objects.equals(this.extra, key.extra)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.value, null, this.extra});
    }
}
