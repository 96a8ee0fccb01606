/*
 * Runnable that defers one call on a c06 target with a stored delay and count; the constructor
 * used decides whether run calls a or b.
 */
package unnamed;

import yads.c06;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final c06 target;
    public final int count;
    public final long delay;

    /**
     * Kind 0 constructor, so run calls target.a(delay, count).
     */
    public DeferredCall(c06 target, long delay, int count) {
        this.kind = 0;
        this.target = target;
        this.delay = delay;
        this.count = count;
    }

    @Override
    public final void run() {
        int i = this.kind;

        switch (i) {
            case 0: {
                this.target.a(this.delay, this.count);
            }
            break;

            default: {
                this.target.b(this.count, this.delay);
            }
            break;
        }
    }

    /**
     * Kind 1 constructor, told apart from the other only by parameter order (int before long), so
     * run calls target.b(count, delay).
     */
    public DeferredCall(c06 target, int count, long delay) {
        this.kind = 1;
        this.target = target;
        this.count = count;
        this.delay = delay;
    }
}
