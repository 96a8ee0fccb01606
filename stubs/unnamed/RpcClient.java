// Stand-in for Firebase Instance ID's GmsRpc: no Google Play services here, so a token request fails.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class RpcClient {
    public Task getToken(String id, String senderId, String scope, Bundle extras) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
