/*
 * Runs when a query task completes, turns its result documents into a list of post thumbnail URLs,
 * then shares the activity's profile with every valid target. For each target it derives a
 * conversation id, writes one profile-share message, merges a conversation summary and merges
 * member documents, all through the activity's Firestore instance and user fields. The writes are
 * issued one after another but none of their tasks is awaited or checked here. The thumbnail list
 * and the timestamp source are shared state across all targets of one call.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.models.ShareTarget;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class ProfileShareCompleteListener implements OnCompleteListener {

    public final ArrayList targets;
    public final String bio;
    public final boolean isPrivate;
    public final String postsCount;
    public final String followersCount;
    public final UserProfileActivity profileActivity;

    public ProfileShareCompleteListener(UserProfileActivity profileActivity, ArrayList targets, String bio, boolean isPrivate, String postsCount, String followersCount) {
        this.profileActivity = profileActivity;
        this.targets = targets;
        this.bio = bio;
        this.isPrivate = isPrivate;
        this.postsCount = postsCount;
        this.followersCount = followersCount;
    }

    @Override
    public final void onComplete(Task task) {
        UserProfileActivity activity = this.profileActivity;
        int i = UserProfileActivity.NONE_FLAG;
        activity.getClass();
        List list = new ArrayList();
        // A failed task or a null result still lets the shares go out, only with an empty
        // thumbnail list.
        if (task.isSuccessful() && (task.getResult()) != null) {
            QuerySnapshot qs = (QuerySnapshot) task.getResult();
            for (DocumentSnapshot ds : qs.getDocuments()) {
                // Fallback order is thumbnailUrl, then mediaUrl, then the first entry of
                // mediaUrls; a document with none of them adds nothing, so the list can be shorter
                // than the document count.
                String thumb = ds.getString("thumbnailUrl");
                if (TextUtils.isEmpty(thumb)) {
                    thumb = ds.getString("mediaUrl");
                }
                if (TextUtils.isEmpty(thumb)) {
                    List urls = (List) ds.get("mediaUrls");
                    if (urls != null && !urls.isEmpty()) {
                        thumb = (String) urls.get(0);
                    }
                }
                if (!TextUtils.isEmpty(thumb)) {
                    list.add(thumb);
                }
            }
        }

        for (ShareTarget target : (ArrayList<ShareTarget>) this.targets) {
            // Null targets and targets without an id are skipped without any write.
            if (target != null && target.getId() != null) {

                // Groups use their own id; direct chats use both user ids in sorted order.
                String convId;
                if (target.isGroup()) {
                    convId = target.getId();
                } else {
                    convId = this.profileActivity.currentUserId;
                    String id = target.getId();
                    if (!TextUtils.isEmpty(convId) && !TextUtils.isEmpty(id)) {
                        // Ordering by compareTo makes both users derive the same id whoever
                        // shares: with ids "u2" and "u1", "u1" is always placed first.
                        convId = convId.compareTo(id) < 0 ? FirestoreQueries.concat(convId, "_", id) : FirestoreQueries.concat(id, "_", convId);
                    } else {
                        // When either id is empty, every such share lands in the single
                        // conversation "conv_default".
                        convId = "conv_default";
                    }
                }

                // document() with no path only generates a fresh id locally; that id names the
                // message written below and becomes the sender's lastReadMessageId.
                String msgId = this.profileActivity.firestore.collection("conversations")
                        .document(convId)
                        .collection("messages").document().getId();
                // Taken once so the message's createdAtMillis and the conversation's
                // lastMessageTimeMillis carry the same value.
                long now = System.currentTimeMillis();
                String handle = this.profileActivity.username;
                String cleanHandle = UserProfileActivity.cleanHandle(handle);
                // cleanHandle's result must not be null here, since isEmpty is called on it
                // directly.
                if (cleanHandle.isEmpty()) cleanHandle = "user";

                // The same plain preview fills ciphertext, text, previewText and the
                // conversation's lastMessage; with an empty nonce and lastMessageIsEncrypted false
                // the share is stored unencrypted.
                String previewText = "👤 Shared @" + cleanHandle;

                HashMap msg = FirestoreQueries.hashMapOf("messageId", msgId);
                msg.put("senderId", this.profileActivity.currentUserId);
                msg.put("messageType", "profile_share");
                msg.put("type", "profile_share");
                msg.put("ciphertext", previewText);
                msg.put("text", previewText);
                msg.put("nonce", "");
                msg.put("keyVersion", 1);
                msg.put("sessionKeyVersion", 1);
                msg.put("deliveredAt", null);
                msg.put("readAt", null);
                msg.put("viewMode", "permanent");
                msg.put("isViewed", false);
                msg.put("sharedUserId", this.profileActivity.userId);
                msg.put("sharedUserName", this.profileActivity.displayName);
                msg.put("sharedUserHandle", cleanHandle);
                msg.put("sharedUserAvatar", this.profileActivity.avatarUrl);
                msg.put("sharedUserBio", this.bio);
                // The same list instance goes into the message for every target of this call.
                msg.put("sharedUserPostThumbnails", list);
                msg.put("sharedUserIsPrivate", this.isPrivate);
                msg.put("sharedUserPostsCount", this.postsCount);
                msg.put("sharedUserFollowersCount", this.followersCount);
                msg.put("isEdited", false);
                msg.put("isDeleted", false);
                msg.put("previewText", previewText);
                // Server timestamp for ordering in the database, with the client millis kept
                // alongside for local use.
                msg.put("createdAt", FieldValue.serverTimestamp());
                msg.put("createdAtMillis", now);

                StringFormatter.document(this.profileActivity.firestore, "conversations", convId, "messages", msgId).set(msg);

                HashMap convData = new HashMap();
                convData.put("conversationId", convId);
                convData.put("type", target.isGroup() ? "group" : "direct");
                convData.put("sessionKeyVersion", 1);
                convData.put("lastMessage", previewText);
                convData.put("lastMessageIsEncrypted", false);
                convData.put("lastMessageAt", FieldValue.serverTimestamp());
                convData.put("updatedAt", FieldValue.serverTimestamp());
                convData.put("lastMessageTimeMillis", now);
                convData.put("lastMessageSenderId", this.profileActivity.currentUserId);
                // Only direct chats get memberIds; under the merge a group's existing member list
                // is left untouched.
                if (!target.isGroup()) {
                    convData.put("memberIds", Arrays.asList(new String[]{this.profileActivity.currentUserId, target.getId()}));
                }
                // Firestore increment treats a missing field as zero, so a new conversation starts
                // at one.
                convData.put("unreadCount", FieldValue.increment(1L));
                HashMap unreadCounts = new HashMap(); // merged as a map: a merge set takes a dotted key literally
                convData.put("unreadCounts", unreadCounts);
                // The sender's own per-user count is reset to zero; merging a nested map keeps
                // other members' entries.
                unreadCounts.put(this.profileActivity.currentUserId, 0);
                if (!target.isGroup() && target.getId() != null) {
                    // Only the direct recipient's per-user count is bumped; group members'
                    // per-user counts are not changed here.
                    unreadCounts.put(target.getId(), FieldValue.increment(1L));
                }

                // Written with SetOptions.merge() instead of replacing the whole conversation
                // document.
                this.profileActivity.firestore.collection("conversations").document(convId).set(convData, SetOptions.merge());

                // Setting lastReadMessageId to the new message means the sender has read their own
                // share.
                HashMap myData = new HashMap();
                myData.put("userId", this.profileActivity.currentUserId);
                // In a direct chat both users are admins. In a group the sender's stored role and
                // join time are left as they are.
                if (!target.isGroup()) {
                    myData.put("role", "admin");
                    myData.put("joinedAt", FieldValue.serverTimestamp());
                }
                myData.put("lastReadMessageId", msgId);
                PathBuilder.collection(this.profileActivity.firestore, "conversations", convId, "members").document(this.profileActivity.currentUserId).set(myData, SetOptions.merge());

                // The recipient's member document is written only for direct chats; group
                // membership is not created here.
                if (!target.isGroup() && target.getId() != null) {
                    HashMap theirData = new HashMap();
                    theirData.put("userId", target.getId());
                    theirData.put("role", "admin");
                    theirData.put("joinedAt", FieldValue.serverTimestamp());
                    PathBuilder.collection(this.profileActivity.firestore, "conversations", convId, "members").document(target.getId()).set(theirData, SetOptions.merge());
                }
            }
        }
    }
}
