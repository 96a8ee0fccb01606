// Stand-in for library static checks merged under one R8 class (media3 Assertions.checkIndex; base of AbstractPipeline); plain.
package unnamed;

import android.net.Uri;

public class Preconditions3 {
    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of [0, " + size + ")");
        }
        return index;
    }

    /** Throws IllegalArgumentException with the message unless the condition holds. */
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Firebase Messaging's own preferences file. */
    public static android.content.SharedPreferences getPreferences(android.content.Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", android.content.Context.MODE_PRIVATE);
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static Object checkStateNotNull(Object value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    /** True for null or "". */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /** A toString builder named after the object's class. */
    public static ConfigHolder toStringHelper(Object self) {
        return new ConfigHolder(self.getClass().getSimpleName());
    }

    /** The gs:// address of a storage bucket as a Uri. */
    public static Uri parseStorageUri(String url) throws java.io.UnsupportedEncodingException {
        return Uri.parse(url);
    }

    /** AbstractResolvableFuture's AtomicHelper operations; a helper subclass (ReferenceFieldUpdater) does them, here nothing is set. */
    public void setNext(WaiterNode waiter, WaiterNode next) {
    }

    public void setThread(WaiterNode waiter, Thread thread) {
    }

    public boolean compareAndSetListeners(FutureState future, ListenerNode expected, ListenerNode update) {
        return false;
    }

    public boolean compareAndSetValue(FutureState future, Object expected, Object update) {
        return false;
    }

    public boolean compareAndSetNext(FutureState future, WaiterNode expected, WaiterNode update) {
        return false;
    }
}
