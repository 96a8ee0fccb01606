// Stand-in for Firestore's LocalStore start step (kind 0 index manager, 1 mutation queue) (library insides merged into DispatchRunnable); plain.
package unnamed;

public class IndexStartTask implements Runnable {
    public final QueueHolder store;
    public final int kind;

    public IndexStartTask(QueueHolder store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
