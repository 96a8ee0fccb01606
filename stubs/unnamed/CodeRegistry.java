// Stand-in for a library's registry of known codes (library insides merged into DefaultRegistry); plain: remembers the codes.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class CodeRegistry {
    public static final Set<Integer> codes = new HashSet<>();

    public static synchronized void register(int code) {
        codes.add(code);
    }
}
