// Stand-in for play-services' GmsClientSupervisor implementation (library insides merged into ServiceConnectionManager, ServiceConnectionHolder); plain: holds the shared connections, its handler acts on no message.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class ServiceConnectionRegistry {
    /** ServiceConnectionHolder by ServiceConfig; also the lock its holders change state under. */
    public final HashMap connectionStatus = new HashMap();
    public final Object lock = connectionStatus;
    public final Context context;
    public final Handler handler;
    public final CompositeCallback tracker = CompositeCallback.getSharedInstance();
    public long timeout;
    public long unbindDelayMillis;

    public ServiceConnectionRegistry(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }
}
