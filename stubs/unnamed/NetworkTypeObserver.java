// Stand-in for media3's NetworkTypeObserver (library insides merged into TelephonyDisplayListener); plain: holds the last network type.
package unnamed;

public class NetworkTypeObserver {
    public volatile int networkType;

    public static void updateNetworkType(NetworkTypeObserver observer, int networkType) {
        observer.networkType = networkType;
    }
}
