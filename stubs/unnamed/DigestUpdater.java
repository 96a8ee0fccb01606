// Stand-in for Glide's Option.CacheKeyUpdater (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
