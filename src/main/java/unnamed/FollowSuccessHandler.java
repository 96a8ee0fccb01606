package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/**
 * A follow from the suggested-users list (ActionClickListener kind 16). Kind 0 receives the
 * current user's following entry and, when there is none yet, writes both sides; kind 1 receives
 * the current user's profile and sends the followed user the "started following you" notification.
 */
public final class FollowSuccessHandler implements OnSuccessListener {
    public final UserListAdapter adapter;
    public final String targetId;
    public final int kind;

    public FollowSuccessHandler(UserListAdapter adapter, String targetId, int kind) {
        this.adapter = adapter;
        this.targetId = targetId;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        FirebaseFirestore db = (FirebaseFirestore) adapter.firestore;
        String uid = adapter.currentUserId;
        if (kind == 1) {
            new ResultListener3(false, uid, db, targetId).onSuccess(snapshot);
            return;
        }
        if (snapshot != null && snapshot.exists()) {
            return;
        }
        HashMap followingData = new HashMap();
        followingData.put("userId", targetId);
        followingData.put("createdAt", FieldValue.serverTimestamp());
        HashMap followerData = new HashMap();
        followerData.put("userId", uid);
        followerData.put("createdAt", FieldValue.serverTimestamp());
        db.collection("users").document(uid).collection("following").document(targetId).set(followingData);
        db.collection("users").document(targetId).collection("followers").document(uid).set(followerData);
    }
}
