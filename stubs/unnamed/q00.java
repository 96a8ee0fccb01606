// Stand-in for media3's Assertions (named by VideoCacheManager); plain.
package unnamed;

/**
 * Failed checks throw IllegalStateException or NullPointerException.
 */
public final class q00 {
    public static void M(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static Object Q(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
