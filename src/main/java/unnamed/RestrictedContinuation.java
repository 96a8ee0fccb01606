/*
 * Continuation base for restricted suspension that accepts only an empty coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(CoroutineContext2 coroutineContext2) {
        super(coroutineContext2);
        // A null argument is accepted. Any other argument whose context is not
        // EmptyCoroutineContext.INSTANCE throws IllegalArgumentException, and getContext always
        // reports the empty context.
        if (coroutineContext2 != null && coroutineContext2.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
