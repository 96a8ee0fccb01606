// Stand-in for Glide's Option.CacheKeyUpdater: adds an option's key and value to a cache-key digest (library insides: Options, TaggedHandler); plain.
package unnamed;

import java.security.MessageDigest;

public interface OptionUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
