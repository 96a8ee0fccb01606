// Stand-in for a library idle-time counter (library insides merged into TaskRunnable2 case 16); plain.
package unnamed;

public class IdleTracker {
    public long idleMillis;
    public ClientSession session;
}
