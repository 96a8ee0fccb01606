/*
 * Hands the loaded private profile snapshot, together with the uid it was read for, straight to
 * FcmNotificationSender so the tokens are cached under that uid.
 */
package unnamed;

import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/** A user's private profile has loaded: FcmNotificationSender caches its push tokens. */
public final class ProfilePrefetchListener implements OnSuccessListener<DocumentSnapshot> {
    public final String uid;

    public ProfilePrefetchListener(String uid) {
        this.uid = uid;
    }

    @Override
    public final void onSuccess(DocumentSnapshot doc) {
        FcmNotificationSender.loadAndCacheTokens(uid, doc);
    }
}
