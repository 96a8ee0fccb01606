/*
 * Resolves fragment class names to Class objects through a static two-level cache, keyed first by
 * ClassLoader and then by class name. Each name is therefore looked up once per loader for the
 * life of the process. A failed lookup is turned into a Fragment.InstantiationException whose
 * message names the class.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.r;

public final class FragmentClassLoader {

    public static final SimpleArrayMap classCache = new SimpleArrayMap();
    public final r host;

    public FragmentClassLoader(r host) {
        this.host = host;
    }

    /**
     * Uses Class.forName with initialize false, so a lookup does not run static initialisers. A
     * lookup that throws caches nothing.
     */
    public static Class loadClassCached(ClassLoader classLoader, String className) throws ClassNotFoundException {

        SimpleArrayMap cache = classCache;
        SimpleArrayMap loaderCache = (SimpleArrayMap) cache.getOrDefault(classLoader, null);

        if (loaderCache == null) {

            loaderCache = new SimpleArrayMap();
            cache.put(classLoader, loaderCache);

        }

        Class clazz = (Class) loaderCache.getOrDefault(className, null);

        if (clazz == null) {

            clazz = Class.forName(className, false, classLoader);
            loaderCache.put(className, clazz);

        }

        return clazz;
    }

    /**
     * The original exception is kept as the cause of the InstantiationException.
     */
    public static Class loadFragmentClass(ClassLoader classLoader, String className) {

        try {

            return loadClassCached(classLoader, className);

        } catch (ClassNotFoundException classNotFoundException) {

            throw new Fragment.InstantiationException(PathBuilder.join("Unable to instantiate fragment ", className, ": make sure class name exists"), classNotFoundException);
        } catch (ClassCastException classCastException) {

            throw new Fragment.InstantiationException(PathBuilder.join("Unable to instantiate fragment ", className, ": make sure class is a valid subclass of Fragment"), classCastException);
        }
    }
}
