// Stand-in for gRPC's LongCounter (library insides merged into DelegatingSink); plain: counts.
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class CallCounter {
    public final AtomicLong value = new AtomicLong();

    public void increment() {
        value.incrementAndGet();
    }
}
