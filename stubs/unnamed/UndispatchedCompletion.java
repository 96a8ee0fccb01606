// Stand-in for kotlinx.coroutines' UndispatchedCoroutine and its lookup (library insides merged into CompatUtils); plain: no undispatched coroutine here.
package unnamed;

public class UndispatchedCompletion {
    public static UndispatchedCompletion updateUndispatchedCompletion(Object continuation, Object context, Object oldValue) {
        return null;
    }

    public boolean clearThreadContext() {
        return true;
    }
}
