// Stand-in for media3's ReleasableExecutor: an executor with the action that releases it.
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class OwnedExecutor implements Executor {
    public final Executor executor;
    public final Consumer releaser;

    public OwnedExecutor(Executor executor, Consumer releaser) {
        this.executor = executor;
        this.releaser = releaser;
    }

    @Override
    public void execute(Runnable command) {
        this.executor.execute(command);
    }

    public void release() {
        this.releaser.accept(this.executor);
    }
}
