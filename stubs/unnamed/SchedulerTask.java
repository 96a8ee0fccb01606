// Stand-in for kotlinx.coroutines' scheduler Task (library insides merged into TaskQueue); plain.
package unnamed;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public SchedulerTaskContext taskContext;
}
