// Stand-in for WorkManager's time-limit-exceeded callback (library insides merged into PendingWorkRemover); plain.
package unnamed;

public interface StoppableWork extends WorkStopper {
    void stop();
}
