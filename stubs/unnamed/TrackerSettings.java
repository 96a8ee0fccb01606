// Stand-in for WorkManager's TaskExecutor (library insides merged into ReceiverConstraintTracker); plain.
package unnamed;

public interface TrackerSettings {
}
