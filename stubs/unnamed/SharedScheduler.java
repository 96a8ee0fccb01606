// Stand-in for kotlinx coroutines' SchedulerCoroutineDispatcher and its CoroutineScheduler (library insides merged into IoDispatcher); plain: runs tasks on a cached thread pool.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedScheduler {
    public final Pool executor = new Pool();

    public static final class Pool {
        public final ExecutorService threads = Executors.newCachedThreadPool();

        public void submit(Runnable block, TaskTag taskContext, boolean tailDispatch) {
            this.threads.execute(block);
        }
    }
}
