/*
 * Base for a pending connection callback owned by a ConnectionClient. Subclasses handle the
 * outcome and report whether they are ready. cancel clears the active flag and removes the
 * callback from the client's shared registry.
 */
package unnamed;

import android.os.Bundle;

public abstract class br4 {
    public final ConnectionClient owner;
    public final ConnectionClient registry;
    public Boolean active;
    public boolean resultReady;
    public final int requestCode;
    public final Bundle extras;

    public br4(ConnectionClient client, int requestCode, Bundle extras) {
        this.owner = client;
        this.registry = client;
        this.active = Boolean.TRUE;
        this.resultReady = false;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    public abstract void onEvent(ConnectionOutcome outcome);

    public abstract boolean isReady();

    public final void cancel() {
        // active is cleared under this object's lock; the removal then synchronizes on the
        // collection returned by zzf.
        synchronized (this) {
            this.active = null;
        }
        synchronized (ConnectionClient.zzf(this.registry)) {
            ConnectionClient.zzf(this.registry).remove(this);
        }
    }
}
