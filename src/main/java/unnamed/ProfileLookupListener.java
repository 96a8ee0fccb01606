package unnamed;

import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * The case-insensitive username lookup of a profile opened by username: the first match is bound
 * like a direct hit; no match, or a failed query, shows the not-found state.
 */
public final class ProfileLookupListener implements OnSuccessListener<QuerySnapshot>, OnFailureListener {
    public final UserProfileActivity activity;

    public ProfileLookupListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (snapshot == null || snapshot.isEmpty()) {
            activity.showNotFound();
            return;
        }
        DocumentSnapshot document = snapshot.getDocuments().get(0);
        activity.userId = document.getId();
        activity.bindProfile(document);
        activity.bindDetails();
        activity.loadPosts();
    }

    @Override
    public void onFailure(Exception e) {
        activity.showNotFound();
    }
}
