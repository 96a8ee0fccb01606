/*
 * A flag that, once released is true, makes checkNotReleased throw IllegalStateException. Being
 * volatile makes the flag visible across threads.
 */
package unnamed;

public final class ReleasableGuard {
    public volatile boolean released;

    public ReleasableGuard() {
    }

    public final void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
