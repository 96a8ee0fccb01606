/*
 * Handles the fetched conversation document when a viewer replies to a story, and either shows a
 * pending-request notice or sends the reply. The document's isRequest, requestStatus and
 * requestSenderId fields decide whether messaging is restricted. That result reaches
 * ViewStoryActivity.sendStoryReplyMessage as its final flag.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

public final class RequestStatusListener implements OnSuccessListener {
    public final ViewStoryActivity activity;
    public final boolean isOwner;
    public final String currentUserId;
    public final String userName;
    public final String storyId;
    public final String userId;
    public final Story STORY;
    public final String origin;

    public RequestStatusListener(ViewStoryActivity activityRef, boolean isCurrentUserOwner, String currentUserId, String userName, String storyId, String originalUserId, Story story, String source) {
        this.activity = activityRef;
        this.isOwner = isCurrentUserOwner;
        this.currentUserId = currentUserId;
        this.userName = userName;
        this.storyId = storyId;
        this.userId = originalUserId;
        this.STORY = story;
        this.origin = source;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        DocumentSnapshot doc = (DocumentSnapshot) result;
        int i = ViewStoryActivity.INITIAL_INDEX;
        // A null or missing document leaves all three fields null, so accepted is false and a
        // non-owner falls through to sending with the restricted flag set.
        boolean exists = doc != null && doc.exists();
        Boolean isRequest = exists ? doc.getBoolean("isRequest") : null;
        String requestStatus = exists ? doc.getString("requestStatus") : null;
        String requestSenderId = exists ? doc.getString("requestSenderId") : null;

        // an accepted request or a plain (non-request) conversation lifts the limit
        boolean accepted = "accepted".equalsIgnoreCase(requestStatus) || Boolean.FALSE.equals(isRequest);
        // Only the sender of a pending request is blocked; the owner and the recipient of the
        // request still reach sendStoryReplyMessage.
        if (!this.isOwner && !accepted && exists && "pending".equalsIgnoreCase(requestStatus) && this.currentUserId.equals(requestSenderId)) {
            Toast.makeText(this.activity, "\ud83d\udce9 Message request pending. You can send more messages once " + this.userName + " accepts your request or follows you back.", Toast.LENGTH_LONG).show();
        } else {
            // The last argument is true for a non-owner whose conversation is neither accepted nor
            // marked as a non-request. Examples are the recipient of a pending request, or a
            // viewer with no document at all.
            this.activity.sendStoryReplyMessage(this.storyId, this.userId, this.userName, this.STORY, this.origin, !this.isOwner && !accepted);
        }
    }
}
