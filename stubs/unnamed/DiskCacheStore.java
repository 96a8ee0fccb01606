// Stand-in for Glide's DiskCache (library insides merged into MultiTypeHelper); plain.
package unnamed;

import java.io.File;

public interface DiskCacheStore {
    void put(DigestKey key, BooleanCallback writer);

    File get(DigestKey key);

    void clear();
}
