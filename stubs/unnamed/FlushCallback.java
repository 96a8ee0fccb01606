// Stand-in for Glide's ConnectivityMonitor.ConnectivityListener (library insides merged into SessionFlushListener); plain.
package unnamed;

public interface FlushCallback {
    /** The connection changed; true when connected. */
    void a(boolean isConnected);
}
