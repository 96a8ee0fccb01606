// Stand-in for WorkManager's Logger, named b12 in the merged code (library insides merged into DelayedWorkTracker); plain: makes the log tag.
package unnamed;

public class b12 {
    public static String g(String tag) {
        return "WM-" + tag;
    }
}
