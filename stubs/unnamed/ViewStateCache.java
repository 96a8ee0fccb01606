// Stand-in for androidx core's ViewCompat static view map (library insides merged into TaggedHandler); plain.
package unnamed;

import java.util.WeakHashMap;

public final class ViewStateCache {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
