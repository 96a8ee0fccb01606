/*
 * Both lookups write to the same button, so a private account's card can first show Follow and
 * then switch to Requested when the kind 6 reply arrives. The text, tag and background are always
 * set together.
 */
package unnamed;

import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * A Discover card's follow button shows the viewer's state: kind 5 reads users/{me}/following/{t}
 * (following), and when absent for a private account, kind 6 reads users/{t}/follow_requests/{me}
 * (requested). The button's tag carries the state ActionClickListener 7 acts on.
 */
public final class FollowStateListener implements OnSuccessListener<DocumentSnapshot> {
    public final MessageViewHolder holder;
    public final FirebaseFirestore firestore;
    public final User user;
    public final String uid;
    public final int kind;

    /**
     * uid is the viewer's id, and it is also the request document's id under the target user.
     */
    public FollowStateListener(MessageViewHolder holder, FirebaseFirestore firestore, User user, String uid, int kind) {
        this.holder = holder;
        this.firestore = firestore;
        this.user = user;
        this.uid = uid;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        // On this holder, countView serves as the follow button.
        TextView button = holder.countView;
        boolean exists = snapshot != null && snapshot.exists();
        if (exists && kind == 5) {
            button.setText(R.string.following);
            button.setTag("following");
            button.setBackgroundResource(R.drawable.bg_pill_inactive);
        } else if (exists) {
            button.setText(R.string.requested);
            button.setTag("requested");
            button.setBackgroundResource(R.drawable.bg_pill_inactive);
        } else {
            button.setText(R.string.follow);
            button.setTag("follow");
            button.setBackgroundResource(R.drawable.bg_pill_active);
            // Only a kind 5 miss chains, so a missing request document ends at Follow with no
            // further read. Public accounts also stop at Follow.
            if (kind == 5 && user.isPrivate()) {
                firestore.collection("users").document(user.getId()).collection("follow_requests").document(uid).get()
                        .addOnSuccessListener(new FollowStateListener(holder, firestore, user, uid, 6));
            }
        }
    }
}
