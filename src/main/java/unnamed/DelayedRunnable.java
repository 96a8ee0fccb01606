/*
 * A Runnable that carries a long time value to one of two targets, picked by kind. Kind 0 advances
 * the scheduler of the allocator's timer by that amount, and any other kind passes it to the
 * target's a(long).
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long time;

    public DelayedRunnable(Object target, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    public final void run() {
        switch (kind) {
            case 0:
                BufferAllocator allocator = (BufferAllocator) target;
                ((TimerTask) allocator.timer).scheduler.advance(time);
                return;
            default:
                yads.sn callback = (yads.sn) target;
                callback.a(time);
                return;
        }
    }
}
