// Stand-in for Play Core's ServiceConnectionManager of the app-update service (library insides merged into ServiceConnectedTask); plain.
package unnamed;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class UpdateServiceClient {
    public AppUpdateService service;
    public final MethodDescriptor logger = new MethodDescriptor("AppUpdateService", 0);
    public IBinder.DeathRecipient deathRecipient;
    public boolean connecting;
    public final List pendingTasks = new ArrayList();
}
