/*
 * Derives a sender name and photo URL from a fetched user document, then sends one of two
 * notifications through NotificationHelper2. The name prefers displayName, then username, then a
 * fixed default; the photo falls back to "". New users get loadConversationThenNotify. For
 * everyone else, a chat recipient is notified only when otherUserId is non-empty and not "me".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

public final class UserDocumentListener implements OnSuccessListener {
    /**
     * Chooses the notification path; when true, otherUserId is ignored.
     */
    public final boolean isNewUser;
    public final Context context;
    public final FirebaseFirestore firestore;
    public final String userId;
    public final String deviceId;
    public final String deviceName;
    public final String appVersion;
    /**
     * An empty value or "me" means no recipient is notified.
     */
    public final String otherUserId;
    public final String ipAddress;
    public final String city;
    public final String location;
    public final boolean isActive;

    public UserDocumentListener(boolean isNewUser, Context context, FirebaseFirestore firestore, String userId, String deviceId, String deviceName, String appVersion, String otherUserId, String ipAddress, String city, String location, boolean isActive) {
        this.isNewUser = isNewUser;
        this.context = context;
        this.firestore = firestore;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.appVersion = appVersion;
        this.otherUserId = otherUserId;
        this.ipAddress = ipAddress;
        this.city = city;
        this.location = location;
        this.isActive = isActive;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        String name = "Sangfy User";
        String photoUrl;
        // A null or missing document keeps the default name and an empty photo URL.
        if (documentSnapshot != null && documentSnapshot.exists()) {
            String displayName = documentSnapshot.getString("displayName");
            String username = documentSnapshot.getString("username");
            photoUrl = documentSnapshot.getString("photoUrl");
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the next
            // choice.
            if (!TextUtils.isEmpty(displayName)) {
                name = displayName;
            } else if (!TextUtils.isEmpty(username)) {
                name = username;
            }
            if (TextUtils.isEmpty(photoUrl)) {
                photoUrl = "";
            }
        } else {
            photoUrl = "";
        }

        if (this.isNewUser) {
            NotificationHelper2.loadConversationThenNotify(this.context, this.firestore, this.userId, this.deviceId, name, photoUrl, this.deviceName, this.appVersion);
        } else if (!TextUtils.isEmpty(this.otherUserId) && !this.otherUserId.equals("me")) {
            NotificationHelper2.notifyChatRecipient(this.context, this.firestore, this.userId, this.deviceId, this.otherUserId, name, photoUrl, this.deviceName, this.ipAddress, this.city, this.location, this.isActive);
        }
    }
}
