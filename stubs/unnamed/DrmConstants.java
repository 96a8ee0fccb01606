// Stand-in for media3's DRM scheme constants (library insides merged into CompositeCallback); plain.
package unnamed;

import java.util.UUID;

public final class DrmConstants {
    /** No particular DRM scheme (media3's C.UUID_NIL). */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);

    private DrmConstants() {
    }
}
