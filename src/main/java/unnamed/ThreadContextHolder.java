package unnamed;

public interface ThreadContextHolder extends CoroutineContextElement {
    Object updateThreadContext(CoroutineContext coroutineContext);

    void restoreThreadContext(CoroutineContext coroutineContext, Object oldState);
}
