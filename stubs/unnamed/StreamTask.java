// Stand-in for media3's GL task executor as a renderer posts to it (library insides merged into TaskRunnable2); plain: runs the task at once.
package unnamed;

public class StreamTask {
    public void post(Runnable task, boolean flush) {
        task.run();
    }
}
