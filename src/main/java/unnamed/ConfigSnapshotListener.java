package unnamed;

import android.app.Activity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Watches app_config/version (kind 0) or app_config/system (kind 1) while MainActivity is started:
 * a change that forces an update shows the update sheet at once.
 */
public final class ConfigSnapshotListener implements EventListener<DocumentSnapshot> {
    public final AppUpdateManager owner;
    public final Activity activity;
    public final int kind;

    public ConfigSnapshotListener(AppUpdateManager owner, Activity activity, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (error != null || this.activity.isFinishing() || !AppUpdateManager.hasUpdateConfig(snapshot)) {
            return;
        }
        VersionUpdateInfo info = AppUpdateManager.parseUpdateConfig(snapshot);
        if (info.forceUpdate) {
            this.owner.checkForUpdate(this.activity, info);
        }
    }
}
