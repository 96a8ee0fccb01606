/*
 * Holds a lock, a pending list and a running flag; the constructor null-checks the executor and
 * stores neither argument.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class TaskQueue2 {
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();
    public boolean running;

    public TaskQueue2(TaskExecutor taskExecutor, TaskOptions taskOptions) {
        Intrinsics.checkNotNull(taskExecutor, "executor");
    }
}
