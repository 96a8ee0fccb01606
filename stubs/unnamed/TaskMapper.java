// Stand-in for a direct Executor (library insides merged into ResolutionContinuation, StartupTask); plain: runs the task on the caller's thread.
package unnamed;

import java.util.concurrent.Executor;

public final class TaskMapper implements Executor {
    public final int kind;

    public TaskMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
