/*
 * Key made of a primary key, a secondary key compared by identity, and an optional tag.
 */
package unnamed;

import java.util.Objects;

public final class CompositeKey {

    public final PrimaryKey first;
    public final SecondaryKey second;
    public final Object tag;

    public CompositeKey(PrimaryKey first, SecondaryKey second, Object tag) {
        this.first = first;
        this.second = second;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o2) {
        if (this == o2) {
            return true;
        }

        if (o2 != null && CompositeKey.class == o2.getClass()) {
            CompositeKey other = (CompositeKey) o2;

            // The secondary keys must be the same instance. Two distinct but equal SecondaryKey
            // objects make the keys unequal.
            return this.second == other.second
                    && Objects.equals(this.first, other.first)
                    && Objects.equals(this.tag, other.tag);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash uses first.value rather than first itself, combined with the others by
        // multiplying by 31.
        int h =
                this.first != null ? this.first.value.hashCode() : 0;

        h = h * 31 +
                (this.second != null ? this.second.hashCode() : 0);

        h = h * 31 +
                (this.tag != null ? this.tag.hashCode() : 0);

        return h;
    }
}
