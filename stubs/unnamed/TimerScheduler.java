// Stand-in for media3's frame processing scheduler (library insides merged into DelayedRunnable); plain: keeps the time it has been advanced by.
package unnamed;

public class TimerScheduler {
    public long time;

    public void advance(long time) {
        this.time += time;
    }
}
