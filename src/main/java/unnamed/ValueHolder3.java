/*
 * Holder identified by a key object, with mutable cancelled and completed flags and a `FieldMeta`
 * created with 2. Equality needs the exact same class and an equal key, and the hash is the key's
 * own hash.
 */
package unnamed;

public final class ValueHolder3 {
    public boolean cancelled;
    public boolean completed;
    public final Object key;
    public FieldMeta meta;

    public ValueHolder3(Object obj) {
        this.key = obj;
        this.meta = new FieldMeta(2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ValueHolder3.class == obj.getClass()) {
            return this.key.equals(((ValueHolder3) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
