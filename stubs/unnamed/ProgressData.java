// Stand-in for WorkManager's Data (library insides merged into DispatchRunnable5); plain.
package unnamed;

public final class ProgressData {
}
