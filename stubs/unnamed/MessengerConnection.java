// Stand-in for Play services cloudmessaging's service connection (library insides merged into DispatchTask kind 19 and default); plain.
package unnamed;

import android.util.SparseArray;

public class MessengerConnection {
    public MessengerTarget stub;
    public int state;
    public final SparseArray pending = new SparseArray();
    public Executors executors = new Executors();

    /** The connection's executors. */
    public static final class Executors {
        public Object scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
    }

    /** Fails the connection: no requests are kept. */
    public void fail(int code, String message) {
        state = 4;
        pending.clear();
    }

    public void sweep() {
    }
}
