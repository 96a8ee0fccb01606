package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Holds the objects of a callback; kind tells the places that make one apart. Kind 4 answers
 * MainActivity's version check on resume: while the installed version is below the minimum, the
 * update sheet comes back. Kind 23 answers the messages screen's unblock (owner the fragment,
 * target the user's name).
 */
public final class HolderWrapper implements ConfigListener, ResultCallback3 {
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

    @Override
    public final void onSuccess() {
        MessagesFragment fragment = (MessagesFragment) this.owner;
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), this.target + " has been unblocked", Toast.LENGTH_SHORT).show();
        }
        if (fragment.currentConversation != null) {
            fragment.updateReplyState(fragment.currentConversation);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        MessagesFragment fragment = (MessagesFragment) this.owner;
        if (fragment.getContext() != null) {
            StringFormatter.showToast(fragment, "Failed to unblock user", Toast.LENGTH_SHORT);
        }
    }
}
