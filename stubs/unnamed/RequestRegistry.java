// Stand-in for androidx core's FontRequestWorker lock and pending replies (library insides merged into ResultConsumer); plain.
package unnamed;

import androidx.collection.SimpleArrayMap;

public final class RequestRegistry {
    public static final Object lock = new Object();
    public static final SimpleArrayMap pending = new SimpleArrayMap();
}
