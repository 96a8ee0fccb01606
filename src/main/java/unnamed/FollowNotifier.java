/*
 * Success listener that turns a fetched profile snapshot into a notification document under
 * users/{targetUid}/notifications. mode 0 writes a follow_request entry and any other mode writes
 * a follow entry. Both branches derive the actor's name and photo from the snapshot in the same
 * way, and both store actorId as the actorId and the targetId.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.HashMap;

public final class FollowNotifier implements OnSuccessListener {

    public final int mode;

    public final UserProfileActivity activity;

    public final String actorId;

    public final String targetUid;

    public FollowNotifier(UserProfileActivity activity, String actorId, String targetUid, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.actorId = actorId;
        this.targetUid = targetUid;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str;
        String guessedPhotoUrl;
        String guessedName = "Sangfy User";
        switch (mode) {
            case 0:
                DocumentSnapshot doc = (DocumentSnapshot) obj;
                final int noneFlag = UserProfileActivity.NONE_FLAG;
                UserProfileActivity activity = this.activity;
                activity.getClass();
                if (doc.exists()) {
                    String displayName = doc.getString("displayName");
                    String username = doc.getString("username");
                    String photo = doc.getString("photoUrl");
                    // Name fallback order is a non-empty displayName, then a non-empty username,
                    // then the placeholder name. For example, displayName "" and username "u1"
                    // give "u1". A missing photoUrl becomes an empty string, and an empty photoUrl
                    // is kept as it is.
                    String guessedName2 = (displayName != null && !displayName.isEmpty()) ? displayName : (username != null && !username.isEmpty()) ? username : "Sangfy User";
                    String guessedPhotoUrl2 = photo != null ? photo : "";
                    guessedPhotoUrl = guessedPhotoUrl2;
                    guessedName = guessedName2;
                } else {
                    // A snapshot that does not exist gives the placeholder name and an empty
                    // photo, and the notification is still written.
                    guessedPhotoUrl = "";
                }
                HashMap notifData = FirestoreQueries.mapOf("type", "follow_request");
                notifData.put("actorId", actorId);
                notifData.put("actorName", guessedName);
                notifData.put("actorPhoto", guessedPhotoUrl);
                notifData.put("message", "sent you a follow request");
                notifData.put("targetId", actorId);
                notifData.put("isRead", Boolean.FALSE);
                // isRead starts false, and createdAt is the device clock in epoch milliseconds,
                // not a server timestamp.
                notifData.put("createdAt", System.currentTimeMillis());
                // add() creates a document with a generated id. The Task it returns is not kept,
                // so nothing here reacts to how the write ends.
                activity.firestore.collection("users").document(targetUid).collection("notifications").add(notifData);
                return;
            default:
                DocumentSnapshot doc2 = (DocumentSnapshot) obj;
                final int noneFlag2 = UserProfileActivity.NONE_FLAG;
                UserProfileActivity activity2 = this.activity;
                activity2.getClass();
                if (doc2.exists()) {
                    String displayName2 = doc2.getString("displayName");
                    String username2 = doc2.getString("username");
                    String photo2 = doc2.getString("photoUrl");
                    // This is the mode 0 fallback with the username test inverted, and it gives
                    // the same results.
                    String guessedName3 = (displayName2 != null && !displayName2.isEmpty()) ? displayName2 : (username2 == null || username2.isEmpty()) ? "Sangfy User" : username2;
                    if (photo2 != null) {
                        str = photo2;
                    } else {
                        str = "";
                    }
                    guessedPhotoUrl = str;
                    guessedName = guessedName3;
                } else {
                    guessedPhotoUrl = "";
                }
                HashMap notifData2 = FirestoreQueries.mapOf("type", "follow");
                notifData2.put("actorId", actorId);
                notifData2.put("actorName", guessedName);
                notifData2.put("actorPhoto", guessedPhotoUrl);
                notifData2.put("message", "started following you");
                notifData2.put("targetId", actorId);
                notifData2.put("isRead", Boolean.FALSE);
                notifData2.put("createdAt", System.currentTimeMillis());
                activity2.firestore.collection("users").document(targetUid).collection("notifications").add(notifData2);
                return;
        }
    }
}
