// Stand-in for androidx concurrent-futures' AbstractResolvableFuture listener node (library insides merged into ReferenceFieldUpdater); plain.
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerNode {
    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
