/*
 * Holds option values keyed by Option and feeds each key and value into a MessageDigest through
 * the option's own updater. Equality and hashing follow the stored map. getOption returns a stored
 * value or the option's default.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements DigestKey {
    public final CachedHashMap values = new CachedHashMap();

    @Override // unnamed.DigestKey
    public final void updateDigest(MessageDigest messageDigest) {
        // Iterates by index, so the digest follows the map's entry order.
        for (int i = 0; i < this.values.size(); i++) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            OptionUpdater optionUpdater = option.updater;
            // The key is encoded in UTF-8 once and the bytes are cached on the Option, so later
            // digests reuse them.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(DigestKey.UTF8);
            }
            optionUpdater.updateDigest(option.keyBytes, value, messageDigest);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }

    /**
     * An explicitly stored entry wins even when its value is null; only an absent key falls back
     * to option.defaultValue.
     */
    public final Object getOption(Option option) {
        CachedHashMap store = this.values;
        if (store.containsKey(option)) {
            return store.getOrDefault(option, null);
        }
        return option.defaultValue;
    }
}
