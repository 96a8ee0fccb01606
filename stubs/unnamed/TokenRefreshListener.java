// Stand-in for Firebase Instance ID's listener told of a new token; a plain stand-in keeps no subscribers.
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenRefreshListener implements OnSuccessListener {
    public final FirebaseInstanceId instanceId;
    public final StoredToken previous;

    public TokenRefreshListener(FirebaseInstanceId instanceId, StoredToken previous) {
        this.instanceId = instanceId;
        this.previous = previous;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
