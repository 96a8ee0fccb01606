// Stand-in for kotlinx coroutines' EventLoop symbols (library insides merged into DelayedTask); plain.
package unnamed;

public final class EventLoopSymbols {
    /** Marks a delayed task that was disposed. */
    public static final Object DISPOSED_TASK = new Object();
}
