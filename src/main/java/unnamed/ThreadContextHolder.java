/*
 * Context element whose update returns the old thread state, later passed to restore.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ThreadContextHolder extends CoroutineContext.Element {
    Object updateThreadContext(CoroutineContext coroutineContext);

    void restoreThreadContext(CoroutineContext coroutineContext, Object oldState);
}
