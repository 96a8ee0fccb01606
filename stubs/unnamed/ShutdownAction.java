// Stand-in for an R8-merged media3 lambda class: kind 13 releases an executor by shutting it down.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public final class ShutdownAction implements Consumer {
    public final int kind;

    public ShutdownAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }
}
