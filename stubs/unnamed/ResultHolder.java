// Stand-in for a library's resolvable future (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class ResultHolder extends BaseFuture {
    /** The task source a completion hands its result to. */
    public com.google.android.gms.tasks.TaskCompletionSource taskSource;
}
