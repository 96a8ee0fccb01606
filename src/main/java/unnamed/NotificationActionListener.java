/*
 * Handles a click on a notification row by reading the adapter's callback holders and acting on
 * the host NotificationsActivity. Three actions only navigate. The follow, accept and reject
 * branches need the adapter's extra callback, a signed-in user and an actor id. They update the
 * NotificationItem and the adapter at once, issue Firestore writes without awaiting them, and show
 * a Toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;

import java.util.HashMap;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;

/**
 * Click handler for one notification row. action picks the behaviour: 0 opens the actor profile, 1
 * opens the notification, 3 opens the chat with the actor, and 2, 4 and other values manage follows.
 */
public final class NotificationActionListener
        implements View.OnClickListener {

    /**
     * Adapter whose extra and secondaryItems fields supply the click targets.
     */
    public final FeedAdapter holder;
    /**
     * Provides the row's adapter position, read at click time instead of when the listener was
     * built.
     */
    public final NotificationHolder viewHolder;
    public final int action;
    public final NotificationItem notification;

    public NotificationActionListener(
            FeedAdapter feedAdapter,
            NotificationItem item,
            NotificationHolder notificationHolder,
            int kind) {

        this.action = kind;
        this.holder = feedAdapter;
        this.notification = item;
        this.viewHolder = notificationHolder;
    }

    @Override
    public final void onClick(View v) {

            final FeedAdapter holder;
            NotificationItem item;
            NotificationHolder viewHld;
            RewardsCallbackHandler callback;
            NotificationsCallbacks clickTarget;

            NotificationsActivity activity;
            // One server-timestamp sentinel is shared by every map written during this click;
            // Firestore replaces it with the server time on write.
            final FieldValue ts = FieldValue.serverTimestamp();
            String myUserId;

            item = this.notification;
            int position;
            String targetUserId;
            viewHld = this.viewHolder;
            holder = this.holder;

        int switchedCallsite = action;
        switch(switchedCallsite){

            case 3:

                callback = (RewardsCallbackHandler)holder.extra;
                // With no extra callback set, this action does nothing.
                if(callback != null){

                    viewHld.getAdapterPosition();
                    ((NotificationsActivity) callback.target).i(item);
                }

                break;
            case 1:

                callback = (RewardsCallbackHandler)holder.extra;
                // The extra callback takes precedence; secondaryItems is consulted only when extra
                // is null.
                if(callback != null){
                    position = viewHld.getAdapterPosition();
                    ((NotificationsActivity) callback.target).g(item, position);
                }
                else{
                    clickTarget = (NotificationsCallbacks)holder.secondaryItems;
                    if (clickTarget != null) {
                        position = viewHld.getAdapterPosition();
                        clickTarget.activity.g(item, position);

                    }

                }

                break;
            case 0:

                callback = (RewardsCallbackHandler)holder.extra;
                if(callback != null){
                    position = viewHld.getAdapterPosition();
                    // An item without an actor id is ignored on this path.
                    if (item.getActorId() != null) {
                        ((NotificationsActivity) callback.target).j(item.getActorId(), item.getActorName(), item.getActorPhoto());
                    }
                }
                else{
                    // Without extra, action 0 also goes to the row tap (g), so tapping the
                    // actor opens the notification instead.
                    clickTarget = (NotificationsCallbacks)holder.secondaryItems;
                    if (clickTarget != null) {
                        position = viewHld.getAdapterPosition();
                        clickTarget.activity.g(item, position);

                    }
                }

                break;

            case 2:
                // Follow Action
                callback = (RewardsCallbackHandler)holder.extra;
                // Unlike the navigation actions, follow actions have no secondaryItems fallback,
                // so a missing extra callback makes the click a no-op.
                if(callback != null){
                    position = viewHld.getAdapterPosition();
                    activity = (NotificationsActivity) callback.target;

                    FirebaseUser user = activity.auth.getCurrentUser();

                    // Returns before any state changes, so the item's following flag stays
                    // untouched.
                    if (user == null || item.getActorId() == null) {
                        return;
                    }

                    // Assumes FirebaseUser; any other FirebaseUser implementation throws
                    // ClassCastException.
                    myUserId = user.getUid();
                    targetUserId = item.getActorId();

                    // Determine current follow state
                    boolean isCurrentlyFollowing = item.isFollowing();
                    // Toggle state
                    item.setFollowing(!isCurrentlyFollowing);

                    // Update UI immediately
                    activity.adapter.notifyItemChanged(position);

                    // The branch uses the value read before the flip: false means follow, true
                    // means unfollow.
                    if (!isCurrentlyFollowing) {
                        // User wants to follow
                        HashMap<String, Object> followData = new HashMap<>();
                        // Only the server timestamp goes into the follow record; the map is handed
                        // to TaskSuccessHandler with both user ids.
                        followData.put("timestamp", ts);

                        // The following document is read first; TaskSuccessHandler writes both
                        // sides and the notification when it does not exist yet.
                        StringFormatter.documentPath(activity.firestore, "users", myUserId, "following", targetUserId).get()
                                .addOnSuccessListener(new TaskSuccessHandler(activity, myUserId, targetUserId, followData, 9));

                        // Show feedback
                        String displayName = item.getActorName() != null ? item.getActorName() : "user";
                        // Shown as soon as the read is issued, before its result arrives.
                        Toast.makeText(activity, "Following " + displayName + " ✓", Toast.LENGTH_SHORT).show();
                    } else {
                        // User wants to unfollow
                        activity.firestore.collection("users").document(myUserId).collection("following").document(targetUserId).delete();

                        // Remove from target's followers
                        activity.firestore.collection("users").document(targetUserId).collection("followers").document(myUserId).delete();

                        // Both deletes are issued without waiting for their results, and the toast
                        // follows at once.
                        Toast.makeText(activity, "Unfollowed", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case 4:
                // Accept Follow Request
                callback = (RewardsCallbackHandler)holder.extra;
                if(callback != null){
                    position = viewHld.getAdapterPosition();
                    activity = (NotificationsActivity) callback.target;

                    FirebaseUser requestUser = activity.auth.getCurrentUser();
                    if (requestUser == null || item.getActorId() == null) {
                        return;
                    }

                    myUserId = requestUser.getUid();
                    targetUserId = item.getActorId();

                    // fger names the requester (targetUserId) and fing names this user. Both carry
                    // the shared timestamp and go to TaskResultHandler together.
                    HashMap<String, Object> fger = FirestoreQueries.mapOf("userId", targetUserId);
                    fger.put("createdAt", ts);

                    HashMap<String, Object> fing = new HashMap<>();
                    fing.put("userId", myUserId);
                    fing.put("createdAt", ts);

                    final String finalMyUserId = myUserId;
                    final String finalTargetUserId = targetUserId;
                    // The followers document for the requester is fetched, and TaskResultHandler
                    // receives the snapshot together with fger and fing.
                    StringFormatter.documentPath(activity.firestore, "users", finalMyUserId, "followers", finalTargetUserId).get()
                            .addOnSuccessListener(new TaskResultHandler(
                                    activity, finalMyUserId, finalTargetUserId,
                                    fger, fing, 5));

                    // Remove from follow requests
                    activity.firestore.collection("users").document(myUserId).collection("follow_requests").document(targetUserId).delete();
                    // The mirror entry under the requester's sent_follow_requests is removed as
                    // well, so neither side still lists the request.
                    activity.firestore.collection("users").document(targetUserId).collection("sent_follow_requests").document(myUserId).delete();

                    // Update notification in storage
                    if (item.getId() != null) {
                        // update changes only the three named fields, turning the stored request
                        // into a read follow notification while keeping its other fields.
                        PathBuilder.collectionPath(activity.firestore, "users", myUserId, "notifications").document(item.getId())
                            .update("type", "follow", "message", "started following you", "isRead", Boolean.TRUE);
                    }

                    // Update local object
                    item.setType("follow");
                    item.setMessage("started following you");
                    item.setRead(true);
                    // The local item is changed to match the stored one, so the row redraws as a
                    // follow notification without a reload.
                    activity.adapter.notifyItemChanged(position);

                    // Loads this user's document; once the read succeeds, the requester is told
                    // with this user's name and photo.
                    FirestoreQueries.getDocument(activity.firestore, "users", myUserId, 1)
                            .addOnSuccessListener(new FirestoreSuccessListener("follow", myUserId, "accepted your follow request", myUserId, null, activity.firestore, targetUserId, 1));

                    // Like the others, this toast appears before any of the writes above have
                    // completed.
                    Toast.makeText(activity, "Follow request accepted ✨", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                // Reject Follow Request
                callback = (RewardsCallbackHandler)holder.extra;
                // Every action value outside 0 to 4 lands here and rejects the request.
                if(callback != null){
                    position = viewHld.getAdapterPosition();
                    activity = (NotificationsActivity) callback.target;

                    FirebaseUser rejectUser = activity.auth.getCurrentUser();
                    if (rejectUser == null || item.getActorId() == null) {
                        return;
                    }

                    myUserId = rejectUser.getUid();
                    targetUserId = item.getActorId();

                    // Remove from follow requests
                    activity.firestore.collection("users").document(myUserId).collection("follow_requests").document(targetUserId).delete();
                    // The same pair of request deletes as for accepting, covering both users'
                    // sides.
                    activity.firestore.collection("users").document(targetUserId).collection("sent_follow_requests").document(myUserId).delete();

                    // Delete notification
                    if (item.getId() != null) {
                        // Rejecting deletes the notification outright, whereas accepting rewrites
                        // it.
                        PathBuilder.collectionPath(activity.firestore, "users", myUserId, "notifications").document(item.getId()).delete();
                    }

                    // Remove from list
                    if (position >= 0 && position < activity.notifications.size()) {
                        // getAdapterPosition returns -1 when the holder has no position. The
                        // bounds check skips the removal then, and also for a position past the
                        // list end.
                        activity.notifications.remove(position);
                        activity.adapter.notifyItemRemoved(position);
                        // The empty view appears only once the last notification is gone, and only
                        // if the activity has one.
                        if (activity.notifications.isEmpty() && activity.emptyView != null) {
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    Toast.makeText(activity, "Follow request rejected", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
