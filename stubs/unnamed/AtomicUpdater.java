// Stand-in for library statics merged under one R8 class (kotlinx handleCoroutineException, for DispatchTask kind 1); plain.
package unnamed;

public class AtomicUpdater {
    public AtomicUpdater() {
    }

    /** For merged subclasses that pass a kind. */
    public AtomicUpdater(int kind) {
    }

    /** The view model the owner's saved state is kept in; plain: none. */
    public static Object forOwner(androidx.lifecycle.ViewModelStoreOwner owner) {
        return null;
    }

    /** An exception no handler took: goes to the current thread's uncaught-exception handler. */
    public static void report(Object context, Throwable exception) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }

    /** Guava's Ascii.equalsIgnoreCase, as media3 compares device models. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** media3's Util.toLowerInvariant: lower case in the root locale; null stays null. */
    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(java.util.Locale.ROOT);
    }

    /** Guava AbstractFuture's AtomicHelper operations; a helper subclass (NodeFieldUpdater) does them, here nothing is set. */
    public boolean compareAndSetNode(AtomicState state, WaiterNode expected, WaiterNode update) {
        return false;
    }

    public boolean compareAndSetTarget(AtomicState state, EntryNode expected, EntryNode update) {
        return false;
    }

    public boolean compareAndSetValue(AtomicState state, Object expected, Object update) {
        return false;
    }

    public void lazySetNext(WaiterNode node, WaiterNode next) {
    }

    public void lazySetOwner(WaiterNode node, Thread thread) {
    }
}
