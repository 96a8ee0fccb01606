/*
 * Wraps a suspended continuation so that resuming it also releases an AtomicOwner. Resuming calls
 * clear the owner's slot through AtomicOwner.ownerUpdater and hand the wrapped continuation a
 * CompletionHandler tied to the same owner. All other calls go straight to the wrapped
 * subscription.
 */
package unnamed;

public final class ContinuationDelegate implements SubscriptionContinuation, ContinuationView {
    public final AtomicOwner owner;
    public final AbstractContinuation subscription;

    public ContinuationDelegate(AtomicOwner atomicOwner, AbstractContinuation deferredContinuation) {
        this.owner = atomicOwner;
        this.subscription = deferredContinuation;
    }

    @Override
    public final Object tryResume(ContinuationContext onCancellation, Object unhandledData) {
        // The resumed value must be a UnitSingleton, or the cast throws. The given onCancellation
        // is ignored and replaced by a CompletionHandler of kind 1.
        UnitSingleton value = (UnitSingleton) unhandledData;
        AtomicOwner atomicOwner = this.owner;
        Object token = this.subscription.tryResumeWith(new CompletionHandler(atomicOwner, this, 1), value);
        // A null token means the resume was not claimed. The owner is cleared only after a
        // successful claim, so a failed attempt leaves it in place.
        if (token != null) {
            AtomicOwner.ownerUpdater.set(atomicOwner, null);
        }
        return token;
    }

    @Override
    public final void invokeOnCancellation(CancelCause segment, int index) {
        this.subscription.invokeOnCancellation(segment, index);
    }

    @Override
    public final void resume(ContinuationContext onCancellation, Object unhandledData) {
        UnitSingleton unit = UnitSingleton.INSTANCE;
        AtomicOwner atomicOwner = this.owner;
        // Unlike tryResume, the owner is cleared before resuming. The passed value is ignored and
        // UnitSingleton.INSTANCE is always delivered with a kind 0 handler.
        AtomicOwner.ownerUpdater.set(atomicOwner, null);
        this.subscription.resume(new CompletionHandler(atomicOwner, this, 0), unit);
    }

    @Override
    public final void completeResume(Object token) {
        this.subscription.completeResume(token);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return this.subscription.context;
    }

    @Override
    public final boolean isActive() {
        return this.subscription.isActive();
    }

    @Override
    public final void resumeWith(Object unhandledData) {
        this.subscription.resumeWith(unhandledData);
    }
}
