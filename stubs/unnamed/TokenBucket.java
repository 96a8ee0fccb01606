// Stand-in for gRPC RetriableStream's Throttle (library insides merged into DispatchTask kind 9); plain.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class TokenBucket {
    public final AtomicInteger tokenCount = new AtomicInteger();
    public int threshold;
}
