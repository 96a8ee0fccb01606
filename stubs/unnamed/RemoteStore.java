// Stand-in for Firestore's RemoteStore as a target metadata provider (library insides merged into UserRepository); plain.
package unnamed;

import java.util.HashMap;

public class RemoteStore {
    public TargetKeyProvider remoteStoreCallback;
    public final HashMap listenTargets = new HashMap();
    public Object onlineState = new NetworkState();
    public boolean started;
    public int restarts;

    public void restartStreams() {
        restarts++;
    }
}
