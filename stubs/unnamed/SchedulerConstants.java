// Stand-in for kotlinx coroutines' scheduler constants (library insides merged into IoDispatcher); plain.
package unnamed;

public final class SchedulerConstants {
    public static final TaskTag blockingTag = new TaskTag();
    public static final int parallelismLimit = Math.max(64, Runtime.getRuntime().availableProcessors());
}
