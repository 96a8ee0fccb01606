/*
 * Value object over a set of field paths. Equality and hash code come from the set alone, so masks
 * with the same paths are equal whatever their insertion order.
 */
package unnamed;

import java.util.HashSet;

public final class FieldMask {
    public static final FieldMask EMPTY = new FieldMask(new HashSet());
    public final HashSet paths;

    public FieldMask(HashSet hashSet) {
        this.paths = hashSet;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FieldMask.class != obj.getClass()) {
            return false;
        }
        return this.paths.equals(((FieldMask) obj).paths);
    }

    public final int hashCode() {
        return this.paths.hashCode();
    }

    public final String toString() {
        return "FieldMask{mask=" + this.paths.toString() + "}";
    }
}
