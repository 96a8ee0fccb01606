/*
 * Stores the image config and two caches, and sets up the process-wide executors on
 * DefaultExecutor from the schedulers it is given.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public final class ExecutorSetup {
    public final HashMap requestMap;
    public final ImageConfig config;
    public final CacheProvider primaryCache;
    public final CacheProvider secondaryCache;

    public ExecutorSetup(ImageConfig configOptions, CacheProvider httpPool, CacheProvider requestCache, Executor backgroundScheduler, Executor mainScheduler) {
        this.requestMap = new HashMap();
        this.config = configOptions;
        this.primaryCache = httpPool;
        this.secondaryCache = requestCache;
        // These are static assignments, so building a second ExecutorSetup replaces the executors
        // installed by the first. The large and small pools share backgroundScheduler and differ
        // only in their limit argument, 5 versus 2.
        DefaultExecutor.largePoolExecutor = new BoundedExecutor(backgroundScheduler, 5);
        new LinkedBlockingQueue();
        new Semaphore(3, true);
        DefaultExecutor.smallPoolExecutor = new BoundedExecutor(backgroundScheduler, 2);
        DefaultExecutor.serialExecutor = new SequentialExecutor(backgroundScheduler);
        DefaultExecutor.mainExecutor = mainScheduler;
    }
}
