// Stand-in for a library's task registry (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskOwner {
    public Object uploadTask = new LockHolder();
    public final Object taskMap = new HashMap();
    public final Object pendingQueue = new ConcurrentLinkedQueue();
    public Object callback;
    /** ExoAssetLoader's (merged here; read by AssetLoaderListener): its player, context, item and progress state. */
    public Object exportTask;
    public Object context;
    public Object mediaSource;
    public int state;
}
