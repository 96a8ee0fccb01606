// Stand-in for library statics merged under one R8 class (Firebase Storage's shared executors, set by ExecutorSetup); plain.
package unnamed;

import java.util.concurrent.Executor;

public class DefaultExecutor {
    public static Executor largePoolExecutor;
    public static Executor smallPoolExecutor;
    public static Executor serialExecutor;
    public static Executor mainExecutor;
    /** Runs a task at once on the calling thread, for holders given no executor. */
    public static Executor fallbackExecutor = Runnable::run;
}
