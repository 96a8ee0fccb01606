/*
 * Handles a failed BlockManager task for one uid by adjusting the owner's blockedUids set and
 * passing the exception on. Mode 0 removes the key from the set; every other mode adds it. The
 * callback is told of the failure when it is non-null, and the exception goes no further.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Set;

public final class FailureHandler3 implements OnFailureListener {
    public final int mode;
    public final BlockManager owner;
    public final String key;
    public final ResultCallback3 callback;

    public FailureHandler3(BlockManager blockManager, String key, ResultCallback3 callback, int mode) {
        this.mode=mode;
        this.owner = blockManager;
        this.key = key;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0: {
                // The raw Set cast lets a plain String be removed or added, whatever the declared
                // element type is.
                Set blockedUids = (Set) this.owner.blockedUids;
                final String uid = this.key;
                blockedUids.remove(uid);
                final ResultCallback3 callback = this.callback;
                if (callback != null) {
                    callback.onFailure(exc);
                    return;
                }
                return;
            }
            default: {
                Set blockedUids = (Set) this.owner.blockedUids;
                final String uid = this.key;
                blockedUids.add(uid);
                final ResultCallback3 callback = this.callback;
                if (callback != null) {
                    callback.onFailure(exc);
                    return;
                }
                return;
            }
        }
    }
}
