/*
 * Composite key built from a source key and a signature key; both feed the digest, and both decide
 * equality and the hash.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements DigestKey {

    public final DigestKey sourceKey;
    public final DigestKey signature;

    public DataCacheKey(DigestKey sourceKey, DigestKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final void updateDigest(MessageDigest digest) {
        // Order is part of the key: source first, then signature, so swapping the two changes the
        // digest.
        this.sourceKey.updateDigest(digest);
        this.signature.updateDigest(digest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The signature hash plus 31 times the source hash.
        return this.signature.hashCode() + this.sourceKey.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }
}
