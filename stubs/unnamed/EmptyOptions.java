// Stand-in for Guava's MoreExecutors.directExecutor (library insides merged into ChannelPlayer); plain: runs the task at once.
package unnamed;

import java.util.concurrent.Executor;

public enum EmptyOptions implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
