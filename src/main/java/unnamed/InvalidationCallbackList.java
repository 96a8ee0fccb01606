/*
 * Holds remote callbacks for a Room MultiInstanceInvalidationService; when a callback's process
 * dies, its Integer cookie is removed through the service's d.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        this.service = service;
    }

    @Override
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        // The cookie must be the Integer given at registration; a null cookie throws on unboxing.
        this.service.d.remove(Integer.valueOf(((Integer) obj).intValue()));
    }
}
