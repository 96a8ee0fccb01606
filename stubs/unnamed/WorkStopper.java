// Stand-in for WorkManager's WorkTimer time-limit listener (library insides merged into PendingWorkRemover); plain.
package unnamed;

public interface WorkStopper {
}
