// Stand-in for Guava's Objects.equal (library insides merged into ChannelTraceEvent); plain.
package unnamed;

import java.util.Objects;

public final class EqualityUtil {
    /** True when both are null or a.equals(b). */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
