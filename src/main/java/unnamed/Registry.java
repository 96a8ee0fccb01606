/*
 * Lazily resolves one process-wide Registry: a reflective lookup on the loader's class if one is
 * set, and EMPTY otherwise.
 */
package unnamed;

import java.util.Collections;

public final class Registry {

    public static volatile Registry globalInstance;

    public static final Registry EMPTY = new Registry();

    static {
        Collections.emptyMap();
    }

    public static Registry getInstance() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second read under the class lock stops two threads from both resolving it.
        Registry result = globalInstance;
        if (result == null) {
            synchronized (Registry.class) {
                result = globalInstance;
                if (result == null) {
                    Class<?> registryClass = ExtensionRegistryLoader.extensionRegistryClass;
                    result = registryClass != null ? getEmptyRegistry(registryClass) : null;
                    // A missing class and a null from the lookup both yield EMPTY, so the result
                    // is never null.
                    if (result == null) {
                        result = EMPTY;
                    }
                    globalInstance = result;
                }
            }
        }
        return result;
    }

    // Looks up the registry through reflection; any failure falls back to EMPTY.
    private static Registry getEmptyRegistry(Class<?> registryClass) {
        try {
            return (Registry) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

}
