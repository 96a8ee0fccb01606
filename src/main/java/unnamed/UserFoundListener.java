/*
 * Success callback for the sender-profile read: it treats the result as a Firestore document,
 * picks a sender name and photo URL from it, and posts the message notification through
 * NotificationHelper with the details it was built with. UserFailureListener holds the same fields
 * and covers the failed read.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/** Shows the message notification under the sender's name and photo from the fetched user document. */
public final class UserFoundListener implements OnSuccessListener {
    public final Context context;
    public final String conversationId;
    public final String senderId;
    public final String body;
    public final boolean isGroup;
    public final String groupName;

    public UserFoundListener(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName) {
        this.context = context;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.body = body;
        this.isGroup = isGroup;
        this.groupName = groupName;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The raw listener gives an Object, so the cast takes the task's result to be a
        // DocumentSnapshot; a null result keeps both defaults.
        DocumentSnapshot userDoc = (DocumentSnapshot) obj;
        // The name falls back from displayName to username to the default; a null photo becomes "".
        String senderName = "Sangfy User";
        String photoUrl = "";
        if (userDoc != null && userDoc.exists()) {
            String display = userDoc.getString("displayName");
            String username = userDoc.getString("username");
            String photo = userDoc.getString("photoUrl");
            // TextUtils.isEmpty treats null and "" alike, so displayName "" with username "ana"
            // gives "ana", and both empty keep the default.
            senderName = !TextUtils.isEmpty(display) ? display : (!TextUtils.isEmpty(username) ? username : senderName);
            photoUrl = photo != null ? photo : "";
        }
        NotificationHelper.showMessageNotification(context, conversationId, senderId, senderName, photoUrl, body, isGroup, groupName);
    }
}
