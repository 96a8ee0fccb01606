/*
 * A DelayedScheduler whose event-loop thread is a fixed Thread supplied at construction and
 * returned unchanged by getThread.
 */
package unnamed;

public final class ThreadHolder extends DelayedScheduler {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override // unnamed.EventLoopBase
    public final Thread getThread() {
        return this.thread;
    }
}
