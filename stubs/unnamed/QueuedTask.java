// Stand-in for the libraries' task-wrapping Runnables (Play services thread factory, Guava SequentialExecutor, executor wrapper) merged into QueuedTask; plain.
package unnamed;

public final class QueuedTask implements Runnable {
    public final int kind;
    public final Runnable task;

    public QueuedTask(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
