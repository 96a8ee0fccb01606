// Stand-in for AndroidX ViewCompat's view-property-animator map (library insides merged into CompositeDelegate, CreateGroupActivity, GroupInfoActivity); plain.
package unnamed;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap viewPropertyAnimators = new WeakHashMap();
    public static final WeakHashMap a = viewPropertyAnimators;
}
