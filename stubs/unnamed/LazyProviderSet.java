// Stand-in for Firebase components' LazySet (library insides merged into DispatchRunnable4); plain.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LazyProviderSet {
    public Set values;
    public final Set pending = new HashSet();
}
