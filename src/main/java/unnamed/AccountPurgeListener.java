package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Purges an account whose scheduled deletion date has passed: the profile's photo and cover media,
 * then the user document. Either way the callback then finishes the purge (deletes the signed-in
 * user and signs out).
 */
public final class AccountPurgeListener implements OnSuccessListener<DocumentSnapshot> {
    public final MediaDataManager media;
    public final FirebaseFirestore firestore;
    public final String userId;
    public final ResultCallback3 callback;
    public final int kind;

    public AccountPurgeListener(MediaDataManager media, FirebaseFirestore firestore, String userId, ResultCallback3 callback, int kind) {
        this.media = media;
        this.firestore = firestore;
        this.userId = userId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DocumentSnapshot doc) {
        if (doc != null && doc.exists()) {
            for (String field : new String[]{"photoUrl", "coverPhotoUrl"}) {
                String url = doc.getString(field);
                if (!TextUtils.isEmpty(url)) {
                    media.purgeMedia(url);
                }
            }
        }
        firestore.collection("users").document(userId).delete()
                .addOnCompleteListener(task -> callback.onSuccess());
    }
}
