// Stand-in for Firestore's WatchChangeAggregator TargetState (library insides merged into UserRepository); plain.
package unnamed;

import java.util.HashMap;

public final class TargetState {
    public int outstandingResponses;
    public final HashMap documentChanges = new HashMap();
    public boolean hasChanges;
}
