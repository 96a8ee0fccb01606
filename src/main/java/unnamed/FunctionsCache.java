/*
 * Holds the FunctionsFactory given at construction next to a HashMap that starts empty.
 */
package unnamed;

import java.util.HashMap;

public final class FunctionsCache {
    public final FunctionsFactory functionsFactory;
    public final HashMap cache = new HashMap();

    public FunctionsCache(FunctionsFactory functionsFactory) {
        this.functionsFactory = functionsFactory;
    }
}
