// Stand-in for Firebase Instance ID's step that stores a fetched token and wraps it as the result.
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Saves the fetched token and returns it; unlike Firebase's result, the id is not carried.
 */
public final class TokenSaveContinuation implements SuccessContinuation {
    public final FirebaseInstanceId instanceId;
    public final String senderId;
    public final String scope;
    public final String id;

    public TokenSaveContinuation(FirebaseInstanceId instanceId, String senderId, String scope, String id) {
        this.instanceId = instanceId;
        this.senderId = senderId;
        this.scope = scope;
        this.id = id;
    }

    @Override
    public Task then(Object token) {
        this.instanceId.saveToken(this.senderId, this.scope, (String) token);
        return Tasks.forResult(new TokenResult((String) token));
    }
}
