// Stand-in for kotlinx.coroutines' scheduler TaskContext (library insides merged into TaskQueue); plain.
package unnamed;

public final class SchedulerTaskContext {
    public int taskMode;
}
