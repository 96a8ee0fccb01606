/*
 * Takes the updates map the caller began and the following flag it already knows, adds the request
 * fields, then writes the conversation once. The map object itself is changed in place before the
 * write.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Last step of a direct message from the chats screen: when neither user follows the other the
 * chat becomes a pending message request, otherwise it is accepted; the conversation summary is
 * then merged.
 */
public final class FollowerSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final MessagesFragment fragment;
    public final boolean following;
    public final HashMap updates;
    public final String uid;
    public final String targetUid;
    public final String targetName;
    public final String conversationId;

    public FollowerSuccessListener(MessagesFragment fragment, boolean following, HashMap updates, String uid, String targetUid, String targetName, String conversationId) {
        this.fragment = fragment;
        this.following = following;
        this.updates = updates;
        this.uid = uid;
        this.targetUid = targetUid;
        this.targetName = targetName;
        this.conversationId = conversationId;
    }

    @Override
    public void onSuccess(DocumentSnapshot followerDoc) {
        // A null or missing snapshot counts as the target not following the current user.
        boolean followedBy = followerDoc != null && followerDoc.exists();
        if (following || followedBy) {
            updates.put("isRequest", Boolean.FALSE);
            updates.put("requestStatus", "accepted");
        } else {
            // A pending request records its sender and its receiver so that each side can tell the
            // direction. The accepted branch leaves any earlier sender and receiver fields as they
            // are under merge.
            updates.put("isRequest", Boolean.TRUE);
            updates.put("requestSenderId", uid);
            updates.put("requestReceiverId", targetUid);
            updates.put("requestStatus", "pending");
        }
        // A merge writes only the map's keys and leaves the conversation's other fields intact.
        fragment.firestore.collection("conversations").document(conversationId).set(updates, SetOptions.merge());
    }
}
