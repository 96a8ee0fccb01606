// Stand-in for Glide's per-key disk cache write lock (library insides merged into AgoraConfig); plain.
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class KeyLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
