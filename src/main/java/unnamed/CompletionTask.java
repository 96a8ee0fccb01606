/*
 * Completes its owner with the resolved value of the source future, but only while the owner still
 * holds this task; compare-and-set lets only one completion win.
 */
package unnamed;

public final class CompletionTask implements Runnable {
    public final AtomicState owner;
    public final ListenableFutureCompat source;

    public CompletionTask(AtomicState taskOwner, ListenableFutureCompat taskSource) {
        this.owner = taskOwner;
        this.source = taskSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AtomicState taskOwner = this.owner;
        if (taskOwner.value != this) {
            return;
        }
        Object resolve = AtomicState.getFutureValue(this.source);
        if (AtomicState.ATOMIC_HELPER.compareAndSetValue(taskOwner, this, resolve)) {
            AtomicState.complete(taskOwner);
        }
    }
}
