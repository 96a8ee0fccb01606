// Stand-in for WorkManager's ListenableWorker.Result (library insides merged into FailureResult); plain.
package unnamed;

public abstract class WorkerResult {
}
