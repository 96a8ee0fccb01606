/*
 * Turns one View.OnClickListener into a dispatcher for many unrelated screen actions: each
 * instance stores an action code and four untyped slots, and onClick switches on the code, casts
 * the slots to the types that branch expects and runs the action. The actions include
 * reauthenticating before account deletion, sign-out, editing and deleting chat messages, liking
 * and deleting comments, follow and unfollow toggles, a birthday picker, interest chips, a
 * language switch, post sharing and sending a story to chosen conversations. Several branches
 * change local UI state first and then start Firestore writes without waiting for them. Whoever
 * builds an instance must put each object in the slot its branch reads, or onClick throws a
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.EmailAuthProvider;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.ShareTarget;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.auth.AuthCredential;
import androidx.appcompat.app.AlertDialog;

/**
 * Shared click listener; {@link #actionType} selects which UI action runs.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 19 each have their own case, and any other value
     * runs the default story-sharing branch, so an unexpected code still casts the slots as that
     * branch expects.
     */
    public final int actionType;
    /**
     * The four slots carry no fixed meaning; each case decides which type lives in which slot, and
     * the same slot holds different types for different codes.
     */
    public final Object secondary;
    public final Object primary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * The argument order differs from the field order, but each argument is stored in the field of
     * the same name. The session activity always lands in primary, so the chosen code's branch
     * must expect an object of that class there.
     */
    public ActionClickListener(SessionActivity sessionActivity, Object secondary, Object quaternary, Object tertiary, int actionType) {
        this.actionType = actionType;
        this.primary = sessionActivity;
        this.secondary = secondary;
        this.quaternary = quaternary;
        this.tertiary = tertiary;
    }

    /**
     * Puts the dialog in tertiary, the post in secondary and the context in quaternary. Cases 15
     * and 19 read this layout: both dismiss tertiary as a BottomSheetDialog, and case 15 reads
     * primary as a FirebaseUser while case 19 reads it as a String array.
     */
    public ActionClickListener(BottomSheetDialog dialog, Object primary, Post post, Context context, int actionType) {
        this.actionType = actionType;
        this.tertiary = dialog;
        this.primary = primary;
        this.secondary = post;
        this.quaternary = context;
    }

    /**
     * Fixes action 17. The selection array is written at index 0 on each click, so it must have at
     * least one element; a null chip view is tolerated.
     */
    public ActionClickListener(TextView menChip, TextView womenChip, TextView everyoneChip, String[] selection) {
        this.actionType = 17;
        this.secondary = menChip;
        this.primary = womenChip;
        this.tertiary = everyoneChip;
        this.quaternary = selection;
    }

    /**
     * Fixes action 10. The adapter supplies the selected users, while the button and the sheet are
     * passed on to the completion callback of the member addition.
     */
    public ActionClickListener(GroupInfoActivity groupInfoActivity, MultiModeAdapter adapter, TextView addButton, BottomSheetDialog dialog) {
        this.actionType = 10;
        this.primary = groupInfoActivity;
        this.quaternary = adapter;
        this.secondary = addButton;
        this.tertiary = dialog;
    }

    /**
     * Fixes action 8. The result array and the two labels are not read here; they are handed
     * unchanged to the birthday picker callback.
     */
    public ActionClickListener(EditProfileActivity editProfileActivity, String[] result, TextView firstLabel, TextView secondLabel) {
        this.actionType = 8;
        this.primary = editProfileActivity;
        this.tertiary = result;
        this.secondary = firstLabel;
        this.quaternary = secondLabel;
    }

    /**
     * Stores the four objects in order with a caller-chosen code; the caller must supply exactly
     * the types that code's branch casts to, including null only where the branch checks for it.
     */
    public ActionClickListener(Object primary, Object secondary, Object tertiary, Object quaternary, int actionType) {
        this.actionType = actionType;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public final void onClick(View view) {
        // Created once per click and reused by every write in the branch. Cases 4, 7 and the
        // default store this sentinel so Firestore fills in the server time when each write is
        // applied, not the device time.
        FieldValue serverTimestamp = FieldValue.serverTimestamp();
        // Starts empty so that a missing password field in case 0 or a missing view tag in case 7
        // reads as an empty string instead of null.
        String value = "";
        Object quaternary = this.quaternary;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (this.actionType) {
            case 0:
                AccountCenterActivity accountCenterActivity = (AccountCenterActivity) primary;
                // When isDeleting is already set, the click skips the password check and calls
                // startDeletion straight away; the button is disabled first, so a second tap on it
                // cannot start the deletion again.
                boolean deleting = accountCenterActivity.isDeleting;
                TextView actionButton = (TextView) secondary;
                BottomSheetDialog deletionDialog = (BottomSheetDialog) tertiary;
                if (deleting) {
                    actionButton.setEnabled(false);
                    actionButton.setText("Scheduling Deletion...");
                    accountCenterActivity.startDeletion(deletionDialog, actionButton);
                    return;
                }
                EditText passwordInput = (EditText) quaternary;
                if (passwordInput != null) {
                    value = FirestoreQueries.getText(passwordInput);
                }
                // An empty or absent password stops the flow. The error text is set only when the
                // field exists; with no field the click does nothing at all.
                if (TextUtils.isEmpty(value)) {
                    if (passwordInput != null) {
                        passwordInput.setError("Current password is required");
                        return;
                    }
                    return;
                }
                // Reauthentication is built from an email credential, so an account with no email
                // cannot continue and only gets a toast.
                String email = accountCenterActivity.currentUser.getEmail();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(accountCenterActivity, "No email found for account", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled and relabelled before the asynchronous reauthenticate
                // call, so it cannot be pressed again while that call runs. Both listeners receive
                // the button; the failure listener also gets the password field.
                actionButton.setEnabled(false);
                actionButton.setText("Verifying...");
                AuthCredential credential = EmailAuthProvider.getCredential(email, value);
                accountCenterActivity.currentUser.reauthenticate(credential).addOnSuccessListener(new TaskSuccessListener(accountCenterActivity, actionButton, deletionDialog, 0)).addOnFailureListener(new ReauthFailureListener(accountCenterActivity, actionButton, passwordInput, 1));
                return;
            case 1:
                // Making the dialog non-cancelable keeps it on screen while sign-out runs; the
                // secondary view is hidden and the tertiary view shown, each only if present, then
                // the user is marked offline and signed out, and the dialog goes to the
                // continuation callback.
                Dialog signOutDialog = (AlertDialog) primary;
                signOutDialog.setCancelable(false);
                View hiddenView = (View) secondary;
                if (hiddenView != null) {
                    hiddenView.setVisibility(View.GONE);
                }
                View shownView = (View) tertiary;
                if (shownView != null) {
                    shownView.setVisibility(View.VISIBLE);
                }
                Activity activity = (Activity) quaternary;
                SessionCleaner.markOfflineAndSignOut(activity, new ContinuationCallback(1, activity, signOutDialog));
                return;
            case 2:
                String activeConversationId = ChatActivity.activeConversationId;
                ChatActivity chatActivity = (ChatActivity) primary;
                ((AlertDialog) secondary).dismiss();
                EditText editInput = (EditText) quaternary;
                if (editInput != null) {
                    String newText = FirestoreQueries.getText(editInput);
                    if (!newText.isEmpty()) {
                        Message editedMessage = (Message) tertiary;
                        if (!newText.equals(editedMessage.getText())) {
                            String editedId = editedMessage.getId();
                            KeyPair keyPair = chatActivity.myKeyPair;
                            // The new text is encrypted for the peer's public key and the own
                            // public key; with no own key pair the own key is passed as null. The
                            // returned object's four slots are stored as text, sender key,
                            // recipient key and IV in that order.
                            MediaDataManager encrypted = SecureMessenger.getInstance().encryptForRecipients(newText, chatActivity.peerPublicKey, keyPair != null ? keyPair.getPublic() : null, chatActivity.conversationId);
                            HashMap updates = new HashMap();
                            if (encrypted != null) {
                                updates.put("text", (String) encrypted.primary);
                                updates.put("encryptedKeyForSender", (String) encrypted.secondary);
                                updates.put("encryptedKeyForRecipient", (String) encrypted.tertiary);
                                updates.put("iv", (String) encrypted.quaternary);
                                updates.put("isEncrypted", Boolean.TRUE);
                            } else {
                                updates.put("text", newText);
                                updates.put("isEncrypted", Boolean.FALSE);
                            }
                            // update() only changes the listed fields and leaves the rest of the
                            // message document alone; it fails if the message document no longer
                            // exists, which the failure listener receives.
                            updates.put("isEdited", Boolean.TRUE);
                            chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).collection("messages").document(editedId).update(updates).addOnSuccessListener(new ChatActionListener2(chatActivity, 3)).addOnFailureListener(new SaveErrorListener(chatActivity, 3));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ConversationsAdapter selectionHost = (ConversationsAdapter) primary;
                // In selection mode a tap toggles the conversation's selection by id instead of
                // opening the profile of the conversation's user.
                if (selectionHost.selectionMode) {
                    selectionHost.toggleSelection(((Conversation) secondary).getId());
                    return;
                } else {
                    RecyclerView.ViewHolder conversationHolder = (ConversationViewHolder) tertiary;
                    Context holderContext = conversationHolder.itemView.getContext();
                    // The profile screen is opened with the id, name, username, avatar and
                    // verified flag of the User stored in quaternary.
                    Intent userIntent = new Intent(holderContext, UserProfileActivity.class);
                    User conversationUser = (User) quaternary;
                    userIntent.putExtra("user_id", conversationUser.getId());
                    userIntent.putExtra("user_name", conversationUser.getName());
                    userIntent.putExtra("user_username", conversationUser.getUsername());
                    userIntent.putExtra("user_avatar", conversationUser.getAvatarUrl());
                    userIntent.putExtra("is_verified", conversationUser.isVerified());
                    conversationHolder.itemView.getContext().startActivity(userIntent);
                    return;
                }
            case 4:
                RecyclerView.Adapter commentAdapter = (FeedAdapter) primary;
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is no
                // longer bound to an item, so a click on a stale row is ignored.
                int commentIndex = ((CommentHolder) secondary).getAdapterPosition();
                if (commentIndex != -1) {
                    Comment comment = (Comment) tertiary;
                    // The like state and count flip locally first and the row is redrawn. The
                    // count never goes below zero: likesCount 0 with likedByMe true gives max(0,
                    // -1) = 0 after unliking.
                    boolean likedByMe = comment.isLikedByMe();
                    comment.setLikedByMe(!likedByMe);
                    comment.setLikesCount(!likedByMe ? comment.getLikesCount() + 1 : Math.max(0L, comment.getLikesCount() - 1));
                    commentAdapter.notifyItemChanged(commentIndex);
                    // Remote writes need a post id, a comment id and a non-empty liker id; without
                    // them only the local display changes and the stored count is untouched.
                    if (comment.getPostId() != null && comment.getId() != null) {
                        String likerId = (String) quaternary;
                        if (!likerId.isEmpty()) {
                            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                            if (!likedByMe) {
                                // The like document is keyed by the liker id, so liking twice
                                // overwrites one document; the comment's likesCount is then raised
                                // with an atomic increment, which is safe against concurrent
                                // likes.
                                HashMap likeData = FirestoreQueries.singleEntryMap("uid", likerId);
                                likeData.put("timestamp", serverTimestamp);
                                firestore.collection("posts").document(comment.getPostId()).collection("comments").document(comment.getId()).collection("likes").document(likerId).set(likeData);
                                firestore.collection("posts").document(comment.getPostId()).collection("comments").document(comment.getId()).update("likesCount", FieldValue.increment(1L));
                                return;
                            }
                            // Unliking deletes the like document, then reads the comment document
                            // and hands the result to a listener rather than decrementing
                            // likesCount directly here.
                            firestore.collection("posts").document(comment.getPostId()).collection("comments").document(comment.getId()).collection("likes").document(likerId).delete();
                            firestore.collection("posts").document(comment.getPostId()).collection("comments").document(comment.getId()).get().addOnSuccessListener(new SuccessDispatcher2(6, firestore, comment));
                            return;
                        }
                    }
                }
                return;
            case 5:
                FeedAdapter feedAdapter = (FeedAdapter) primary;
                // A stale holder (-1) does nothing; otherwise deletion is left to a confirmation
                // dialog that receives the context, the comment and its current position.
                int deletePosition = ((CommentHolder) secondary).getAdapterPosition();
                if (deletePosition != -1) {
                    feedAdapter.showDeleteCommentDialog((Context) tertiary, (Comment) quaternary, deletePosition);
                    return;
                }
                return;
            case 6:
                // Opens a profile from a message row. Name and avatar come from the tertiary and
                // quaternary strings rather than the User, and a null username is sent as an empty
                // string.
                RecyclerView.ViewHolder profileHolder = (MessageViewHolder) primary;
                Context profileContext = profileHolder.itemView.getContext();
                Intent profileIntent = new Intent(profileContext, UserProfileActivity.class);
                User profileUser = (User) secondary;
                profileIntent.putExtra("user_id", profileUser.getId());
                profileIntent.putExtra("user_name", (String) tertiary);
                profileIntent.putExtra("user_username", profileUser.getUsername() != null ? profileUser.getUsername() : "");
                profileIntent.putExtra("user_avatar", (String) quaternary);
                profileIntent.putExtra("user_bio", profileUser.getBio());
                profileIntent.putExtra("is_verified", profileUser.isVerified());
                profileIntent.putExtra("is_private", profileUser.isPrivate());
                profileIntent.putExtra("followers_count", profileUser.getFollowersCount());
                profileIntent.putExtra("following_count", profileUser.getFollowingCount());
                profileIntent.putExtra("posts_count", profileUser.getPostsCount());
                profileHolder.itemView.getContext().startActivity(profileIntent);
                return;
            case 7:
                FeedAdapter followAdapter = (FeedAdapter) primary;
                // Both the follower id and the followed user's id must be non-null, or the click
                // does nothing.
                String followerId = (String) secondary;
                if (followerId != null) {
                    User followedUser = (User) tertiary;
                    if (followedUser.getId() != null) {
                        FirebaseFirestore followFirestore = FirebaseFirestore.getInstance();
                        MessageViewHolder followHolder = (MessageViewHolder) quaternary;
                        Object tag = followHolder.countView.getTag();
                        if (tag != null) {
                            value = tag.toString();
                        }
                        // The follow state lives in the button's tag: following, requested, or
                        // anything else, which counts as not following. The comparison ignores
                        // case, and a null tag reads as the empty string.
                        boolean following = "following".equalsIgnoreCase(value);
                        TextView followButton = followHolder.countView;
                        if (following) {
                            followButton.setText(R.string.follow);
                            followButton.setTag("follow");
                            followButton.setBackgroundResource(R.drawable.bg_pill_active);
                            // Unfollowing deletes both sides of the relation: the entry under the
                            // follower's following collection and the entry under the followed
                            // user's followers collection.
                            PathBuilder.subcollection(followFirestore, "users", followerId, "following").document(followedUser.getId()).delete();
                            followFirestore.collection("users").document(followedUser.getId()).collection("followers").document(followerId).delete();
                            Toast.makeText(followHolder.itemView.getContext(), "Unfollowed " + followedUser.getName(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A pending request is cancelled by deleting it from both users: the
                        // target's follow_requests and the requester's sent_follow_requests.
                        if ("requested".equalsIgnoreCase(value)) {
                            followButton.setText(R.string.follow);
                            followButton.setTag("follow");
                            followButton.setBackgroundResource(R.drawable.bg_pill_active);
                            followFirestore.collection("users").document(followedUser.getId()).collection("follow_requests").document(followerId).delete();
                            PathBuilder.subcollection(followFirestore, "users", followerId, "sent_follow_requests").document(followedUser.getId()).delete();
                            Toast.makeText(followHolder.itemView.getContext(), "Follow request cancelled", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A private account gets a pending request written on both sides instead
                        // of a follow, each with the server time and status pending;
                        // fetchUserDocument is then called with the target id, the follower id and
                        // true.
                        if (followedUser.isPrivate()) {
                            followButton.setText(R.string.requested);
                            followButton.setTag("requested");
                            followButton.setBackgroundResource(R.drawable.bg_pill_inactive);
                            HashMap requestData = new HashMap();
                            requestData.put("requesterId", followerId);
                            requestData.put("requestedAt", serverTimestamp);
                            requestData.put("status", "pending");
                            followFirestore.collection("users").document(followedUser.getId()).collection("follow_requests").document(followerId).set(requestData);
                            HashMap sentRequestData = new HashMap();
                            sentRequestData.put("targetId", followedUser.getId());
                            sentRequestData.put("requestedAt", serverTimestamp);
                            sentRequestData.put("status", "pending");
                            PathBuilder.subcollection(followFirestore, "users", followerId, "sent_follow_requests").document(followedUser.getId()).set(sentRequestData);
                            FeedAdapter.fetchUserDocument(followedUser.getId(), followerId, true);
                            Toast.makeText(followHolder.itemView.getContext(), "Follow request sent \u2728", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For a public account the button switches to following at once; the
                        // follower's following document is then read, and the read result goes to
                        // a handler that receives the adapter, user, follower id and store.
                        followButton.setText(R.string.following);
                        followButton.setTag("following");
                        followButton.setBackgroundResource(R.drawable.bg_pill_inactive);
                        PathBuilder.subcollection(followFirestore, "users", followerId, "following").document(followedUser.getId()).get().addOnSuccessListener(new TaskSuccessHandler(followAdapter, followedUser, followerId, followFirestore, 4));
                        Toast.makeText(followHolder.itemView.getContext(), "Following " + followedUser.getName() + " \u2728", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                List interests = EditProfileActivity.INTERESTS;
                EditProfileActivity editProfileActivity = (EditProfileActivity) primary;
                // Calendar field constants 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the
                // picker opens on today's day and month eighteen years earlier. The chosen date
                // goes to the birthday callback with the array and both labels.
                Calendar calendar = Calendar.getInstance();
                calendar.add(1, -18);
                DatePickerDialog datePickerDialog = new DatePickerDialog(editProfileActivity, new BirthdayPickerListener(editProfileActivity, (String[]) tertiary, (TextView) secondary, (TextView) quaternary), calendar.get(1), calendar.get(2), calendar.get(5));
                datePickerDialog.show();
                return;
            case 9:
                UserListAdapter userListAdapter = (UserListAdapter) primary;
                HashSet followingIds = userListAdapter.followingIds;
                String clickedId = (String) secondary;
                // The adapter's followingIds set is flipped first and the button restyled, so the
                // UI shows the new state even when the remote part below does not run.
                boolean wasFollowing = followingIds.contains(clickedId);
                boolean nowFollowing = !wasFollowing;
                if (!wasFollowing) {
                    followingIds.add(clickedId);
                } else {
                    followingIds.remove(clickedId);
                }
                UserListAdapter.setFollowState(((FollowButtonHolder) tertiary).followButton, nowFollowing);
                FollowListFragment followListFragment = (FollowListFragment) userListAdapter.firestore;
                // Remote writes need a fragment with a non-empty current uid and a listed user
                // with a non-empty id; otherwise only the local set and button change.
                if (followListFragment != null && !TextUtils.isEmpty(followListFragment.currentUid)) {
                    User listedUser = (User) quaternary;
                    if (!TextUtils.isEmpty(listedUser.getId())) {
                        String listedUserId = listedUser.getId();
                        // Following reads the current user's following document and passes the
                        // result, user id and user to a listener; unfollowing deletes the
                        // following and followers entries directly and shows a toast only when the
                        // fragment has a context.
                        if (!wasFollowing) {
                            followListFragment.firestore.collection("users").document(followListFragment.currentUid).collection("following").document(listedUserId).get().addOnSuccessListener(new TaskSuccessListener(followListFragment, listedUserId, listedUser, 10));
                            return;
                        }
                        followListFragment.firestore.collection("users").document(followListFragment.currentUid).collection("following").document(listedUserId).delete();
                        PathBuilder.subcollection(followListFragment.firestore, "users", listedUserId, "followers").document(followListFragment.currentUid).delete();
                        if (followListFragment.getContext() != null) {
                            Toast.makeText(followListFragment.getContext(), "Unfollowed " + listedUser.getName(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                int groupNoAction = GroupInfoActivity.NO_ACTION;
                GroupInfoActivity groupInfoActivity = (GroupInfoActivity) primary;
                ArrayList selectedUsers = ((MultiModeAdapter) quaternary).getSelectedUsers();
                // At least one selected user is required. The button is disabled and relabelled
                // before the asynchronous addMembers call, and the callback receives the activity,
                // the sheet and the button.
                if (selectedUsers.isEmpty()) {
                    Toast.makeText(groupInfoActivity, "Please select at least 1 user to add", Toast.LENGTH_SHORT).show();
                    return;
                }
                TextView addButton = (TextView) secondary;
                addButton.setEnabled(false);
                addButton.setText("Adding...");
                GroupRepository.addMembers(groupInfoActivity.firestore, groupInfoActivity.currentUserId, selectedUsers, new MultiTask(groupInfoActivity, (BottomSheetDialog) tertiary, addButton, 6));
                return;
            case 11:
                MessagesFragment messagesFragment = (MessagesFragment) primary;
                ((AlertDialog) secondary).dismiss();
                Message deletedMessage = (Message) tertiary;
                // Media attached to the message is purged by URL before the message document is
                // deleted. The success listener gets the message and conversation, and the failure
                // listener gets the fragment.
                if (!TextUtils.isEmpty(deletedMessage.getMediaUrl())) {
                    MediaDataManager mediaDataManager = MediaDataManager.getInstance();
                    String deletedMediaUrl = deletedMessage.getMediaUrl();
                    deletedMessage.getType();
                    mediaDataManager.purgeMedia(deletedMediaUrl);
                }
                messagesFragment.firestore.collection("conversations").document(((Conversation) quaternary).getId()).collection("messages").document(deletedMessage.getId()).delete().addOnSuccessListener(new TaskSuccessListener(messagesFragment, deletedMessage, (Conversation) quaternary, 17)).addOnFailureListener(new DeleteErrorListener(messagesFragment, 1));
                return;
            case 12:
                MessagesFragment blockingFragment = (MessagesFragment) primary;
                ((AlertDialog) secondary).dismiss();
                // The confirmation dialog closes first; blockUser receives the tertiary id, then
                // the other user's id, and a callback built with the fragment and the other user's
                // id.
                BlockManager blockManager = BlockManager.getInstance();
                blockingFragment.requireActivity();
                Object agoraDefaults = AgoraConfig.instance;
                String otherUserId = (String) quaternary;
                blockManager.blockUser((String) tertiary, otherUserId, new AgoraConfig(23, blockingFragment, otherUserId));
                return;
            case 13:
                SettingsHandler settingsHandler = (SettingsHandler) primary;
                PlaybackController playbackController = (PlaybackController) secondary;
                // Nothing happens unless supports(29) is true. Otherwise a new key set is built
                // from the component's current one, the record is wrapped with the item's position
                // and added with its alias, the sender label is set and the result installed on
                // the component.
                if (playbackController.supports(29)) {
                    ServiceComponent serviceComponent = (ServiceComponent) playbackController;
                    SessionKeys keys = serviceComponent.getKeys();
                    SessionKeysBuilder sessionKeysBuilder = new SessionKeysBuilder(keys);
                    ItemBinding itemBinding = (ItemBinding) quaternary;
                    java.util.List values = java.util.Collections.singletonList(itemBinding.position);
                    KeyRecord keyRecord = (KeyRecord) tertiary;
                    KeyRecordWrapper keyRecordWrapper = new KeyRecordWrapper(keyRecord, values);
                    sessionKeysBuilder.addKey(keyRecordWrapper.record.alias);
                    sessionKeysBuilder.recordKeys.put(keyRecordWrapper.record, keyRecordWrapper);
                    sessionKeysBuilder.setSender(itemBinding.entry.position.label);
                    serviceComponent.setKeys(new SessionKeys(sessionKeysBuilder));
                    String label = itemBinding.label;
                    // Only mode 0 writes the label into index 1 of the holder's settings values;
                    // in every mode the sheet is dismissed afterwards.
                    switch (settingsHandler.mode) {
                        case 0:
                            ((String[]) settingsHandler.holder.settings.values)[1] = label;
                            break;
                    }
                    settingsHandler.sheetHolder.dialog.dismiss();
                    return;
                }
                return;
            // Opens the comments dialog for the post, passing the context, holder and post from
            // secondary, tertiary and quaternary.
            case 14:
                ((FeedAdapter2) primary).showCommentsDialog((Context) secondary, (PostViewHolder2) tertiary, (Post) quaternary);
                return;
            case 15:
                ((BottomSheetDialog) tertiary).dismiss();
                // The sheet closes first. An interest update tagged not_interested with the post's
                // topics is sent only for a signed-in user and a post with at least one topic, but
                // the toast is shown in every case.
                FirebaseUser feedbackUser = (FirebaseUser) primary;
                if (feedbackUser != null) {
                    Post post = (Post) secondary;
                    if (!post.getTopics().isEmpty()) {
                        ActionDispatcher.getInstance().updateInterestScore(feedbackUser.getUid(), "not_interested", post.getTopics());
                    }
                }
                Toast.makeText((Context) quaternary, "Got it! We'll show fewer posts like this \ud83d\udc4e", Toast.LENGTH_SHORT).show();
                return;
            case 16:
                UserListAdapter suggestionAdapter = (UserListAdapter) primary;
                TextView suggestionButton = ((MediaViewHolder) tertiary).sizeText;
                // The click needs a current user id and a suggested user with an id; otherwise
                // nothing changes, not even the button.
                String currentUid = suggestionAdapter.currentUserId;
                if (currentUid != null) {
                    User suggestedUser = (User) quaternary;
                    if (suggestedUser.getId() != null) {
                        String suggestedId = suggestedUser.getId();
                        HashSet suggestionFollowing = suggestionAdapter.followingIds;
                        boolean alreadyFollowing = suggestionFollowing.contains(suggestedId);
                        FirebaseFirestore listFirestore = (FirebaseFirestore) suggestionAdapter.firestore;
                        // The adapter's followingIds set decides the direction. Unfollowing
                        // removes the id, restyles the button and deletes both relation documents
                        // with no further reads.
                        if (alreadyFollowing) {
                            suggestionFollowing.remove(suggestedId);
                            UserListAdapter.applyFollowStyle(suggestionButton, false);
                            listFirestore.collection("users").document(currentUid).collection("following").document(suggestedId).delete();
                            listFirestore.collection("users").document(suggestedId).collection("followers").document(currentUid).delete();
                            return;
                        }
                        suggestionFollowing.add(suggestedId);
                        UserListAdapter.applyFollowStyle(suggestionButton, true);
                        // Following adds the id and restyles first, then starts two reads, the
                        // following document and the current user's document, each handed to a
                        // FollowSuccessHandler with mode 0 or 1.
                        listFirestore.collection("users").document(currentUid).collection("following").document(suggestedId).get().addOnSuccessListener(new FollowSuccessHandler(suggestionAdapter, suggestedId, 0));
                        listFirestore.collection("users").document(currentUid).get().addOnSuccessListener(new FollowSuccessHandler(suggestionAdapter, suggestedId, 1));
                        Toast.makeText((Context) secondary, "Following " + suggestedUser.getName() + " \u2728", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                int settingsNoAction = SettingsActivity.NO_ACTION;
                TextView menChip = (TextView) secondary;
                if (menChip != null) {
                    // All three chips are reset to the plain background before the tapped one is
                    // highlighted, so exactly one chip ends up marked.
                    menChip.setBackgroundResource(R.drawable.bg_profile_chip);
                }
                TextView womenChip = (TextView) primary;
                if (womenChip != null) {
                    womenChip.setBackgroundResource(R.drawable.bg_profile_chip);
                }
                TextView everyoneChip = (TextView) tertiary;
                if (everyoneChip != null) {
                    everyoneChip.setBackgroundResource(R.drawable.bg_profile_chip);
                }
                int chipId = view.getId();
                String[] interestSelection = (String[]) quaternary;
                if (chipId == R.id.chipInterestedMen) {
                    interestSelection[0] = "Men";
                    if (menChip != null) {
                        menChip.setBackgroundResource(R.drawable.bg_pill_active);
                        return;
                    }
                    return;
                }
                if (view.getId() == R.id.chipInterestedWomen) {
                    interestSelection[0] = "Women";
                    if (womenChip != null) {
                        womenChip.setBackgroundResource(R.drawable.bg_pill_active);
                        return;
                    }
                    return;
                }
                // Any view id other than the men and women chips counts as Everyone, so a tap on
                // another view wired to this listener also selects Everyone.
                interestSelection[0] = "Everyone";
                if (everyoneChip != null) {
                    everyoneChip.setBackgroundResource(R.drawable.bg_pill_active);
                    return;
                }
                return;
            case 18:
                int languageNoAction = SettingsActivity.NO_ACTION;
                SettingsActivity settingsActivity = (SettingsActivity) primary;
                // The code is the first element of the array and is saved locally before the
                // display name is chosen. Matching lower-cases the code, null shows English, and
                // an unknown code such as pt shows English (US).
                String languageCode = ((String[]) secondary)[0];
                CompatUtils.saveLanguage(settingsActivity, languageCode);
                String languageName;
                if (languageCode == null) {
                    languageName = "English";
                } else {
                    String lowerCase = languageCode.toLowerCase();
                    switch (lowerCase) {
                        case "de":
                            languageName = "Deutsch (German)";
                            break;
                        case "es":
                            languageName = "Espa\u00f1ol (Spanish)";
                            break;
                        case "fr":
                            languageName = "Fran\u00e7ais (French)";
                            break;
                        case "hi":
                            languageName = "\u0939\u093f\u0928\u094d\u0926\u0940 (Hindi)";
                            break;
                        default:
                            languageName = "English (US)";
                            break;
                    }
                }
                FirebaseUser languageUser = (FirebaseUser) quaternary;
                // The stored preference is updated only when a user is signed in; update fails if
                // the user document does not exist, and that failure is not observed.
                if (languageUser != null) {
                    FirebaseFirestore languageStore = FirebaseFirestore.getInstance();
                    String uid = languageUser.getUid();
                    languageStore.collection("users").document(uid).update("preferredLanguage", languageCode);
                }
                Toast.makeText(settingsActivity, "Language set to " + languageName + " \ud83c\udf10", Toast.LENGTH_SHORT).show();
                ((BottomSheetDialog) tertiary).dismiss();
                // The sheet is closed, then the main activity starts in a new, cleared task and
                // this activity finishes with a fade, so the screens are recreated after the
                // language change.
                Intent restartIntent = new Intent(settingsActivity, MainActivity.class);
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingsActivity.startActivity(restartIntent);
                settingsActivity.finish();
                settingsActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            case 19:
                ((BottomSheetDialog) tertiary).dismiss();
                // Shares a plain-text summary through the system chooser: the author name from
                // index 0 of the primary array, the caption in quotes and a post link. A null
                // caption or id is written as an empty string.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                Post sharedPost = (Post) secondary;
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Sangfy Post");
                StringBuilder shareText = new StringBuilder("Check out this post by ");
                shareText.append(((String[]) primary)[0]);
                shareText.append(" on Sangfy \ud83d\ude80:\n\"");
                shareText.append(sharedPost.getCaption() != null ? sharedPost.getCaption() : "");
                shareText.append("\"\n\nhttps://app.example/post/");
                shareText.append(sharedPost.getId() != null ? sharedPost.getId() : "");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText.toString());
                ((Context) quaternary).startActivity(Intent.createChooser(shareIntent, "Share Sangfy Post via"));
                return;
            default:
                // Runs for every code without its own case: sends the story to each selected
                // target. Nothing is sent when no target is selected or no user is signed in, and
                // the sheet closes only when at least one target exists.
                int storyNoAction = ViewStoryActivity.INITIAL_INDEX;
                ViewStoryActivity viewStoryActivity = (ViewStoryActivity) primary;
                ArrayList selectedTargets = ((MultiModeAdapter) secondary).getSelectedTargets();
                if (selectedTargets.isEmpty()) {
                    return;
                }
                ((BottomSheetDialog) tertiary).dismiss();
                if (selectedTargets.isEmpty()) {
                    return;
                }
                Story story = (Story) quaternary;
                FirebaseUser currentUser = viewStoryActivity.auth.getCurrentUser();
                if (currentUser == null) {
                    return;
                }
                String senderId = currentUser.getUid();
                // Falls back from storyId to id, and from the story's userId to the activity's
                // ownerId, when the first value is empty; a missing username view gives the author
                // name User.
                String storyId = !TextUtils.isEmpty(story.getStoryId()) ? story.getStoryId() : story.getId();
                String userId = !TextUtils.isEmpty(story.getUserId()) ? story.getUserId() : viewStoryActivity.ownerId;
                String mediaUrl = story.getMediaUrl();
                boolean isVideo = story.isVideo();
                String mediaType = isVideo ? "video" : "image";
                TextView authorNameView = viewStoryActivity.usernameText;
                String authorName = (authorNameView == null || authorNameView.getText() == null) ? "User" : viewStoryActivity.usernameText.getText().toString();
                String previewText = isVideo ? "\ud83c\udfa5 Shared a story" : "\ud83d\udcf7 Shared a story";
                // One device timestamp is shared by every message and conversation written in this
                // loop, next to the server timestamp fields.
                long currentTimeMillis = System.currentTimeMillis();
                Iterator it = selectedTargets.iterator();
                while (it.hasNext()) {
                    // Null targets and targets without an id are skipped. For a direct chat with
                    // sender b and target a, b.compareTo(a) is positive, so the id is a_b, the
                    // same id the pair gets when a shares to b.
                    ShareTarget shareTarget = (ShareTarget) it.next();
                    if (shareTarget != null && shareTarget.getId() != null) {
                        // Direct chats use a conversation id built from both user ids in sorted order
                        String conversationId = shareTarget.isGroup() ? shareTarget.getId() : senderId.compareTo(shareTarget.getId()) < 0 ? StringFormatter.concatWith(senderId, "_").append(shareTarget.getId()).toString() : shareTarget.getId() + "_" + senderId;
                        // document() with no argument only creates a new random id locally; that
                        // id is then used as the message document key and also stored inside it as
                        // messageId.
                        String messageId = viewStoryActivity.firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
                        HashMap messageData = ConfigUtils.mapOf("messageId", messageId, "senderId", senderId);
                        messageData.put("messageType", "story_share");
                        messageData.put("type", "story_share");
                        // The preview is stored as plain text in both ciphertext and text with an
                        // empty nonce, and lastMessageIsEncrypted below is false, so the message
                        // and conversation agree that it is unencrypted.
                        messageData.put("ciphertext", previewText);
                        messageData.put("text", previewText);
                        messageData.put("nonce", "");
                        messageData.put("keyVersion", 1);
                        messageData.put("sessionKeyVersion", 1);
                        messageData.put("deliveredAt", null);
                        messageData.put("readAt", null);
                        messageData.put("viewMode", "permanent");
                        Boolean no = Boolean.FALSE;
                        messageData.put("isViewed", no);
                        messageData.put("sharedStoryId", storyId);
                        messageData.put("sharedStoryMediaUrl", mediaUrl);
                        messageData.put("sharedStoryType", mediaType);
                        messageData.put("sharedStoryAuthorId", userId);
                        messageData.put("sharedStoryAuthorName", authorName);
                        messageData.put("sharedStoryAuthorAvatar", "");
                        messageData.put("isEdited", no);
                        messageData.put("isDeleted", no);
                        messageData.put("previewText", previewText);
                        messageData.put("createdAt", serverTimestamp);
                        messageData.put("createdAtMillis", Long.valueOf(currentTimeMillis));
                        // Every write in this loop is started without waiting or a failure
                        // listener; the toast after the loop appears whether or not the writes
                        // succeed.
                        StringFormatter.documentRef(viewStoryActivity.firestore, "conversations", conversationId, "messages", messageId).set(messageData);
                        HashMap conversationData = new HashMap();
                        conversationData.put("conversationId", conversationId);
                        conversationData.put("type", shareTarget.isGroup() ? "group" : "direct");
                        conversationData.put("sessionKeyVersion", 1);
                        conversationData.put("lastMessage", previewText);
                        conversationData.put("lastMessageIsEncrypted", Boolean.FALSE);
                        conversationData.put("lastMessageAt", serverTimestamp);
                        conversationData.put("updatedAt", serverTimestamp);
                        conversationData.put("lastMessageTimeMillis", Long.valueOf(currentTimeMillis));
                        conversationData.put("lastMessageSenderId", senderId);
                        if (!shareTarget.isGroup()) {
                            conversationData.put("memberIds", Arrays.asList(senderId, shareTarget.getId()));
                        }
                        // unreadCount is incremented for every target, while unreadCounts gets an
                        // increment for the peer only in direct chats; the sender's own entry is
                        // set to 0.
                        conversationData.put("unreadCount", FieldValue.increment(1L));
                        HashMap unreadCounts = new HashMap(); // merged as a map: a merge set takes a dotted key literally
                        conversationData.put("unreadCounts", unreadCounts);
                        unreadCounts.put(senderId, 0);
                        if (!shareTarget.isGroup() && shareTarget.getId() != null) {
                            unreadCounts.put(shareTarget.getId(), FieldValue.increment(1L));
                        }
                        // A merge set keeps conversation fields not listed here and creates the
                        // document if it does not exist yet, so a first share to a new direct chat
                        // creates that conversation.
                        viewStoryActivity.firestore.collection("conversations").document(conversationId).set(conversationData, SetOptions.merge());
                        HashMap memberData = new HashMap();
                        memberData.put("userId", senderId);
                        // The sender is stored as admin in a direct chat; in a group the existing
                        // member entry keeps its role and joinedAt.
                        // Only direct chats also write the peer's member entry and memberIds.
                        if (!shareTarget.isGroup()) {
                            memberData.put("role", "admin");
                            memberData.put("joinedAt", serverTimestamp);
                        }
                        memberData.put("lastReadMessageId", messageId);
                        // The sender's member document is merged so its lastReadMessageId points
                        // at the shared message.
                        StringFormatter.documentRef(viewStoryActivity.firestore, "conversations", conversationId, "members", senderId).set(memberData, SetOptions.merge());
                        // In a direct chat the peer's member entry is merged too, with role admin
                        // and the server join time.
                        if (!shareTarget.isGroup() && shareTarget.getId() != null) {
                            HashMap peerData = new HashMap();
                            peerData.put("userId", shareTarget.getId());
                            peerData.put("role", "admin");
                            peerData.put("joinedAt", serverTimestamp);
                            PathBuilder.subcollection(viewStoryActivity.firestore, "conversations", conversationId, "members").document(shareTarget.getId()).set(peerData, SetOptions.merge());
                        }
                    }
                }
                // Shown once after the loop, however many targets were sent to.
                Toast.makeText(viewStoryActivity, "Story sent \u2728", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
