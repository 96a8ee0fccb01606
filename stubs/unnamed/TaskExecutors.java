// Stand-in for Firebase Instance ID's executors: RPC responses and listeners run on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor RPC_EXECUTOR = Runnable::run;
    public static final Executor LISTENER_EXECUTOR = Runnable::run;
}
