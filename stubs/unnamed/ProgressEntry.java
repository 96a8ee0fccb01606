// Stand-in for WorkManager's WorkProgress entity (library insides merged into DispatchRunnable5); plain.
package unnamed;

public final class ProgressEntry {
    public final String workSpecId;
    public final ProgressData progress;

    public ProgressEntry(String workSpecId, ProgressData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
