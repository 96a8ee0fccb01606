// Stand-in for Room's MultiInstanceInvalidationService (library insides merged into InvalidationCallbackList); plain: binds nothing.
package androidx.room;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class MultiInstanceInvalidationService extends Service {
    /** Database names by client id. */
    public final HashMap d = new HashMap();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
