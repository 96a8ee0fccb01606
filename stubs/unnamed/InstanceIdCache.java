// Stand-in for Firebase Messaging's TopicsStore (library insides merged into InstanceIdCallable); plain: holds its preferences, executor and operation queue.
package unnamed;

import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.util.concurrent.Executor;

public class InstanceIdCache {
    /** The shared store, weakly held. */
    public static Reference c;

    /** The pending topic operations. */
    public CallManager a;
    public final SharedPreferences preferences;
    public final Executor executor;

    public InstanceIdCache(SharedPreferences preferences, Executor executor) {
        this.preferences = preferences;
        this.executor = executor;
    }
}
