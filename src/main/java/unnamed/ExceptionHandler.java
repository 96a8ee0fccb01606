/*
 * Coroutine context element that receives a Throwable raised within a given context.
 */
package unnamed;

public interface ExceptionHandler
extends kotlin.coroutines.CoroutineContext.Element {
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception);
}
