// Stand-in for kotlinx coroutines' DefaultExecutor (library insides merged into EventLoopBase); plain: holds the rescheduled tasks.
package unnamed;

public final class FallbackExecutor extends DelayedScheduler {
    public static final FallbackExecutor instance = new FallbackExecutor();

    @Override
    public Thread getThread() {
        return null;
    }
}
