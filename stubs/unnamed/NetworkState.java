// Stand-in for Firestore's OnlineStateTracker (library insides merged into DispatchRunnable); plain.
package unnamed;

public class NetworkState {
    public int state;
}
