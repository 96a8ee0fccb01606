// Stand-in for media3's queued input buffer (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class QueuedBuffer {
    public static long baseTime;
    public int status;
}
