// Stand-in for a library's posted network-change notice (library insides merged into NetworkStateCallback, mode 4); plain: holds the change.
package unnamed;

public class NetworkChangeRunnable implements Runnable {
    public final NetworkStateCallback callback;
    public final boolean available;
    public final int kind;

    public NetworkChangeRunnable(NetworkStateCallback callback, boolean available, int kind) {
        this.callback = callback;
        this.available = available;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
