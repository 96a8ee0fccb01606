// Stand-in for WorkManager's RunnableScheduler, named y74 in the merged code (library insides merged into DelayedWorkTracker); plain.
package unnamed;

public interface y74 {
}
