/*
 * Holds one shared set containing the integer ids 7 and 20.
 */
package unnamed;

import java.util.Set;

public abstract class IdSets {
    public static final Set<Integer> specialIds = kotlin.collections.SetsKt.setOf(new Integer[]{7, 20});
}
