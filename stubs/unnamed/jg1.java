// Stand-in for WorkManager's Scheduler, named jg1 in the merged code (library insides merged into DelayedWorkTracker); plain.
package unnamed;

public interface jg1 {
}
