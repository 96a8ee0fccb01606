/*
 * Turns an app_config/ads document into the ad config, from either a one-time read or a snapshot
 * listener. Both paths end in onSuccess, so a null or missing document is ignored the same way in
 * each.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/** app_config/ads read once (kind 18) or watched (kind 5): an existing document becomes the ad config. */
public final class ConfigFetchSuccessListener implements OnSuccessListener<DocumentSnapshot>, EventListener<DocumentSnapshot> {
    public final int kind;
    public final AdManager manager;
    public final Context context;

    public ConfigFetchSuccessListener(int kind, AdManager manager, Context context) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        // A null or non-existent snapshot leaves the current config unchanged.
        if (snapshot != null && snapshot.exists()) manager.applyRemoteConfig(context, snapshot);
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        // On error the event is dropped and nothing is reported; the last applied config stays.
        if (error == null) onSuccess(snapshot);
    }
}
