package unnamed;

/**
 * A deferred step run on a handler: subclasses put their work in onServiceConnected(). The
 * (owner, kind) form is MainActivity's pending step, which nothing posts.
 */
public class PendingTask implements Runnable {
    public final Object owner;
    public final int kind;

    public PendingTask() {
        this(null, -1);
    }

    public PendingTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onServiceConnected() {
    }

    @Override
    public void run() {
        onServiceConnected();
    }
}
