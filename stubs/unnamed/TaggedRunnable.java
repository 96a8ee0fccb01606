// Stand-in for Glide's DefaultThreadFactory runnable (library insides merged into NamedThreadFactory3); plain: runs the task.
package unnamed;

public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Runnable task;

    public TaggedRunnable(int kind, Object owner, Runnable task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
