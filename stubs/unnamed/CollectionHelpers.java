// Stand-in for media3's Log helper (library insides merged into DispatchRunnable4); plain: writes to the Android log.
package unnamed;

import android.util.Log;

public class CollectionHelpers {
    /** kotlin's radix check (merged under the same R8 class): 2 to 36, else IllegalArgumentException. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    /** kotlin's coerceIn: value limited to min..max. */
    public static float coerceIn(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void logError(String message, Throwable t) {
        Log.e("ExoPlayerImplInternal", message, t);
    }

    public static void logWarning(String message) {
        Log.w("ExoPlayerImplInternal", message);
    }

    public static void logWarning(String message, Throwable t) {
        Log.w("ExoPlayerImplInternal", message, t);
    }

    /** Guava's Sets.equalsImpl (merged here; called by FilteredSet): same size and all elements. */
    public static boolean equalsImpl(java.util.Set set, Object other) {
        if (set == other) {
            return true;
        }
        if (!(other instanceof java.util.Set)) {
            return false;
        }
        java.util.Set o = (java.util.Set) other;
        try {
            return set.size() == o.size() && set.containsAll(o);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    /** Guava's Sets.hashCodeImpl: the sum of the elements' hash codes. */
    public static int hashCodeImpl(java.util.Set set) {
        int hash = 0;
        for (Object o : set) {
            hash += o != null ? o.hashCode() : 0;
        }
        return hash;
    }
}
