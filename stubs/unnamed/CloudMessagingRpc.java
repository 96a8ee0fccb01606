// Stand-in for Play services cloudmessaging's Rpc: no Google Play services here, so a request fails.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class CloudMessagingRpc {
    public Task send(Bundle data) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
