package unnamed;

import android.app.Activity;

/**
 * Holds the objects of a callback; kind tells the places that make one apart. Kind 4 answers
 * MainActivity's version check on resume: while the installed version is below the minimum, the
 * update sheet comes back.
 */
public final class HolderWrapper implements ConfigListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public HolderWrapper(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onComplete(VersionUpdateInfo info) {
        switch (this.kind) {
            default:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing() && info.forceUpdate) {
                    ((AppUpdateManager) this.owner).checkForUpdate(activity, info);
                }
                return;
        }
    }
}
