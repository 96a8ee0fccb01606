// Stand-in for kotlin's Continuation (library insides merged into CompatUtils and the coroutine classes); plain.
package unnamed;

public interface CoroutineContext2 {
    Object getContext();

    void resumeWith(Object result);
}
