/*
 * Holds a name, an integer version, a path and a raw tag set in public final fields that the
 * constructor sets once.
 */
package unnamed;

import java.util.Set;

public final class CacheEntryInfo {
    public final String name;
    public final int version;
    public final String path;
    public final Set tags;

    public CacheEntryInfo(String name, int version, String path, Set tags) {
        this.version = version;
        this.name = name;
        this.path = path;
        this.tags = tags;
    }
}
