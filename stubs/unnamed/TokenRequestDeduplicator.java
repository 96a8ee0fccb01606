// Stand-in for Firebase Instance ID's RequestDeduplicator: one pending token request per sender and scope.
package unnamed;

import androidx.collection.ArrayMap;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TokenRequestDeduplicator {
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    public final ArrayMap pendingRequests = new ArrayMap();
}
