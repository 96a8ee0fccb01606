/*
 * Loads a user's private profile for a feed row and shows it once it is available. Any non-zero
 * mode takes a snapshot and converts it straight into UserPrivateProfile; if the snapshot is null,
 * absent or does not convert, it reads the users document for the id and chains a mode 0 loader.
 * Mode 0 builds the profile from the orientation, gender, pronouns and dateOfBirth fields. Both
 * paths store the profile in the adapter's map under the user id, merge it into the User and
 * rebind the row's meta text.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserPrivateProfile;

import java.util.HashMap;

public final class UserProfileLoader implements OnSuccessListener {
    public final MessageViewHolder callback;
    /**
     * 0 builds the profile from the users document; any other value first tries a direct
     * conversion and falls back to mode 0.
     */
    public final int mode;
    public final FeedAdapter owner;
    public final String userId;
    public final User user;

    public UserProfileLoader(FeedAdapter feedAdapter, String userId, User user, MessageViewHolder messageViewHolder, int mode) {
        this.mode = mode;
        this.owner = feedAdapter;
        this.userId = userId;
        this.user = user;
        this.callback = messageViewHolder;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int currentMode = this.mode;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        switch (currentMode) {
            case 0:
                FeedAdapter feedAdapter = this.owner;
                // getClass here only makes a null adapter fail with NullPointerException.
                feedAdapter.getClass();
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // Fields missing from the document come back as null and are set that way.
                    UserPrivateProfile builtProfile = new UserPrivateProfile();
                    builtProfile.setOrientation(documentSnapshot.getString("orientation"));
                    builtProfile.setGender(documentSnapshot.getString("gender"));
                    builtProfile.setPronouns(documentSnapshot.getString("pronouns"));
                    builtProfile.setDateOfBirth(documentSnapshot.getDate("dateOfBirth"));
                    ((HashMap) feedAdapter.extra).put(this.userId, builtProfile);
                    // The profile was stored just above under the user id, and a later load for
                    // the same id replaces it; merging and rebinding follow so the row shows the
                    // new values.
                    User user = this.user;
                    FeedAdapter.mergePrivateProfile(user, builtProfile);
                    FeedAdapter.bindMetaText(this.callback, user);
                    break;
                }
                break;
            default:
                String targetUserId = this.userId;
                User user2 = this.user;
                FeedAdapter feedAdapter2 = this.owner;
                MessageViewHolder messageViewHolder = this.callback;
                // Only an existing snapshot that converts to a non-null profile is used here;
                // every other case falls through to the read of the users document.
                if (documentSnapshot != null) {
                    feedAdapter2.getClass();
                    if (documentSnapshot.exists()) {
                        // toObject fills UserPrivateProfile from the document fields that match
                        // its property names.
                        UserPrivateProfile userPrivateProfile = documentSnapshot.toObject(UserPrivateProfile.class);
                        if (userPrivateProfile != null) {
                            ((HashMap) feedAdapter2.extra).put(targetUserId, userPrivateProfile);
                            FeedAdapter.mergePrivateProfile(user2, userPrivateProfile);
                            FeedAdapter.bindMetaText(messageViewHolder, user2);
                            break;
                        }
                    }
                }
                // Only a success listener is attached, so a failed read leaves the row as it was;
                // on success the mode 0 loader updates the same user and view holder.
                feedAdapter2.getClass();
                // No cached private profile: read the user document and build it field by field.
                FirebaseFirestore.getInstance().collection("users").document(targetUserId).get().addOnSuccessListener(new UserProfileLoader(feedAdapter2, targetUserId, user2, messageViewHolder, 0));
                break;
        }
    }
}
