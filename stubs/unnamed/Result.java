// Stand-in for WorkManager's ListenableWorker.Result (library insides merged into DispatchTask kind 17); plain.
package unnamed;

public class Result {
}
