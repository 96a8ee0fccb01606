/*
 * Digest key that extends another key with an int salt, so the same inner key with different salts
 * digests differently.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntSaltedDigestKey implements DigestKey {
    public final DigestKey inner;
    public final int salt;

    public IntSaltedDigestKey(int salt, DigestKey inner) {
        this.salt = salt;
        this.inner = inner;
    }

    @Override
    public final void updateDigest(MessageDigest digester) {
        // Order is fixed: inner key bytes first, then the salt as four big-endian bytes
        // (ByteBuffer's default), so salt 1 adds 00 00 00 01.
        inner.updateDigest(digester);
        digester.update(ByteBuffer.allocate(4).putInt(salt).array());
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only when both salt and inner key match, which keeps it consistent with hashCode.
        return o instanceof IntSaltedDigestKey
                && salt == ((IntSaltedDigestKey) o).salt
                && inner.equals(((IntSaltedDigestKey) o).inner);
    }

    @Override
    public final int hashCode() {
        return CollectionUtils2.hash(salt, inner);
    }
}
