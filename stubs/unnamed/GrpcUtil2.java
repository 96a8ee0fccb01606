// Stand-in for gRPC's GrpcUtil.getThreadFactory (library insides merged into MultiTypeHelper); plain: daemon threads named from the format.
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class GrpcUtil2 {
    public static ThreadFactory threadFactory(String nameFormat) {
        AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = new Thread(runnable, String.format(nameFormat, count.getAndIncrement()));
            thread.setDaemon(true);
            return thread;
        };
    }
}
