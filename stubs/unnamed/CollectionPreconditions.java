// Stand-in for kotlinx.coroutines' thread-context helpers (library insides merged into CompatUtils); plain: no thread elements.
package unnamed;

public final class CollectionPreconditions {
    public static final Object noThreadElements = new Object();

    public static Object updateThreadContext(Object context, Object countOrElement) {
        return noThreadElements;
    }

    public static void restoreThreadContext(Object context, Object oldState) {
    }

    /** Resumes the continuation with the value, in place (no dispatch). */
    public static void resumeCancellable(Object value, kotlin.coroutines.Continuation continuation) {
        continuation.resumeWith(value);
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
