// Stand-in for play-services-tasks' whenAll counter (library insides merged into TaskRunnable2); plain.
package unnamed;

public class CountdownTask {
    public final Object lock = new Object();
    public boolean done;
    public long remaining;
    public Exception failure;

    public void complete() {
        done = true;
    }
}
