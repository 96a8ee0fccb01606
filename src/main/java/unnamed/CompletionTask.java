package unnamed;

public final class CompletionTask implements Runnable {
    public final xb3 owner;
    public final gy1 source;

    public CompletionTask(xb3 taskOwner, gy1 taskSource) {
        this.owner = taskOwner;
        this.source = taskSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        xb3 taskOwner = this.owner;
        // Runs only while the owner still points to this task; once replaced, it does nothing.
        if (taskOwner.c != this) {
            return;
        }
        Object resolve = p0.e(this.source);
        if (p0.h.j(taskOwner, this, resolve)) {
            p0.b(taskOwner);
        }
    }
}
