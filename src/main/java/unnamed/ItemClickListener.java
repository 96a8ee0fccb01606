/*
 * Handles clicks for many screens through one View.OnClickListener. Each instance stores an action
 * number plus three untyped objects, and onClick switches on the number and casts those objects to
 * the types that action expects. Most actions open a screen with an Intent carrying profile or
 * post extras, toggle UI state such as password visibility or a selection, or write Firestore
 * documents for follows, message deletion, disappearing-message settings and captions. Two longer
 * actions, shareProfileToChats and sharePostToChats, write a chat message for each chosen
 * recipient. The creator must put objects of the right types in the slots an action reads, or the
 * click fails with a ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.ProfileVisitor;
import com.belrotro.sangfy.models.ShareTarget;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.belrotro.sangfy.ui.search.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import androidx.appcompat.app.AlertDialog;

// Click handler shared by many screens; actionId selects what a click does.
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own case, and any other value falls
     * to the default video-length warning.
     */
    public final int actionId;
    /**
     * The main object an action works on, usually an activity, fragment, adapter or holder. Some
     * actions use a one-element array here as a mutable flag shared with their creator.
     */
    public final Object owner;
    /**
     * A secondary argument, such as a dialog to dismiss, a holder or a fallback Context. Its type
     * depends on actionId.
     */
    public final Object extra;
    /**
     * The data the action works on, such as a Post, a User, an id string or an input field. Its
     * type depends on actionId.
     */
    public final Object payload;

    /**
     * Takes the three objects in the order owner, extra, payload. The trailing boolean is not
     * stored and does not change behaviour.
     */
    public ItemClickListener(int actionId, Object owner, Object extra, Object payload, boolean ignored) {
        this.actionId = actionId;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Always builds the copy-post-link action (15): the dialog is dismissed, the context supplies
     * the clipboard and the post supplies the id.
     */
    public ItemClickListener(BottomSheetDialog dialogPeerListener, Context context, Post post) {
        this.actionId = 15;
        this.extra = dialogPeerListener;
        this.owner = context;
        this.payload = post;
    }

    /**
     * Takes owner, payload, extra, in a different order from the first constructor, so callers
     * must match the order to the constructor they use.
     */
    public ItemClickListener(Object owner, Object payload, Object extra, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // Deactivation runs only when the activity has a signed-in user; otherwise the
                // button is still disabled and shows the deactivating text, but nothing is
                // written.
                AccountCenterActivity activity = (AccountCenterActivity) this.owner;
                activity.getClass();
                TextView textView = (TextView) this.payload;
                // Disabling the button before the write stops repeated taps from starting more
                // updates while the first is pending.
                textView.setEnabled(false);
                textView.setText("Deactivating...");
                FirebaseUser user = activity.currentUser;
                // Sets the deactivation flag together with a server timestamp in one update. The
                // completion listener receives the bottom sheet so it can react to the result.
                if (user != null)
                    activity.firestore.collection("users").document(user.getUid()).update("isDeactivated", true, "deactivatedAt", FieldValue.serverTimestamp()).addOnCompleteListener(new TaskCompleteListener(0, activity, (BottomSheetDialog) extra));
                break;
            }
            case 1: {
                // The one-element array is shared with the code that built this listener, so the
                // visibility state survives from one click to the next.
                boolean[] boolArray = (boolean[]) owner;
                boolean z = boolArray[0];
                android.widget.EditText editText = (android.widget.EditText) extra;
                TextView textView1 = (TextView) payload;
                if (z) {
                    // boolArray[0] true means the text is currently shown.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    textView1.setText("👁");
                    boolArray[0] = false;
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    textView1.setText("🙈");
                    boolArray[0] = true;
                }
                // Moves the cursor back to the end of the text after the input type changes, so
                // the user can keep typing where they left off.
                editText.setSelection(editText.getText().length());
                break;
            }
            case 2: {
                // The adapter's owner slot holds the listener that knows the settings screen. If
                // it is null, the click does nothing.
                BlockedUsersAdapterListener owner2 = (BlockedUsersAdapterListener) ((MultiTypeAdapter) owner).owner;
                if (owner2 != null) {
                    // The position is read at click time and handed to the unblock listener, so
                    // the row still in that slot is the one removed after the user confirms.
                    int blockedPos = ((BlockedUserHolder) extra).getAdapterPosition();
                    SettingsActivity settingsActivity = (SettingsActivity) owner2.activity;
                    settingsActivity.getClass();
                    User blockedUser = (User) payload;
                    // Falls back to the generic wording when the user has no name, so the prompt
                    // never shows "null".
                    String blockedName = blockedUser.getName() != null ? blockedUser.getName() : "this user";
                    BottomSheetFactory.styleDialog(settingsActivity, new AlertDialog.Builder(settingsActivity).setTitle("Unblock User").setMessage("Do you want to unblock " + blockedName + "?").setPositiveButton("Unblock", new UnblockUserListener(settingsActivity, blockedUser, owner2.adapters, blockedPos, owner2.list, owner2.emptyView, owner2.recycler)).setNegativeButton("Cancel", null).show());
                }
                break;
            }
            case 3: {
                ChatActivity activity1 = (ChatActivity) this.owner;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                Message message = (Message) this.extra;
                activity1.getClass();
                // The menu dialog closes first, whatever happens next.
                alertDialog.dismiss();
                // The else binds to the inner check. A message with an empty id does nothing, one
                // sent by someone else only gets a toast, and only the user's own messages reach
                // the delete path.
                if (!android.text.TextUtils.isEmpty(message.getId())) if (!message.isSentByMe())
                    android.widget.Toast.makeText(activity1, "You can only delete messages sent by you 🔒", android.widget.Toast.LENGTH_SHORT).show();
                else {
                    // Updates the UI on the main thread before the server delete starts, so the
                    // message leaves the list without waiting for Firestore.
                    activity1.runOnUiThread(new DispatchRunnable4(11, activity1, message));
                    // Attached media is purged through MediaDataManager only when the message has
                    // a media URL.
                    if (!android.text.TextUtils.isEmpty(message.getMediaUrl())) {
                        MediaDataManager instance = MediaDataManager.getInstance();
                        String mediaUrl = message.getMediaUrl();
                        message.getType();
                        instance.purgeMedia(mediaUrl);
                    }
                    // Locks the map of pending timed deletions so another thread does not add or
                    // run an entry for this id while it is removed.
                    synchronized (activity1.scheduledDeletions) {
                        // A message set to disappear may have a runnable queued. Cancelling it
                        // stops a second delete of a document this branch is already removing.
                        Runnable runnable = activity1.scheduledDeletions.remove(message.getId());
                        if (runnable != null)
                            activity1.deletionHandler.removeCallbacks(runnable);
                    }
                    // Deletes the message document under the current conversation. Both the
                    // success and the failure listener receive code 4 and the activity.
                    activity1.firestore.collection("conversations").document(activity1.conversationId).collection("messages").document(message.getId()).delete().addOnSuccessListener(new ChatActionListener2(activity1, 4)).addOnFailureListener(new SaveErrorListener(activity1, 4));
                }
                break;
            }
            case 4: {
                ChatActivity chatActivity = (ChatActivity) this.owner;
                // Replies are refused before any text is read, so nothing is sent or cleared for
                // these accounts.
                if (chatActivity.isOfficialAccount) {
                    android.widget.Toast.makeText(chatActivity, "Replies are disabled for official Sangfy accounts.", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    android.widget.EditText editText1 = (android.widget.EditText) this.payload;
                    String stringFromEditText = FirestoreQueries.textOf(editText1);
                    // Empty text ends the click silently, and the input and suggestions are left
                    // untouched.
                    if (!stringFromEditText.isEmpty()) {
                        android.widget.ImageView imageView = (ImageView) this.extra;
                        // Shrinks the send icon to 72% over 70 ms. The end action takes over from
                        // there.
                        imageView.animate().scaleX(0.72f).scaleY(0.72f).setDuration(70).withEndAction(new AnimationEndAction2(imageView, 0)).start();
                        chatActivity.setTypingStatus(false);
                        if (chatActivity.isOfficialAccount) {
                            android.widget.Toast.makeText(chatActivity, "Replies are disabled for official Sangfy accounts.", android.widget.Toast.LENGTH_SHORT).show();
                        } else if (chatActivity.blockedByMe || chatActivity.blockingMe || BlockManager.getInstance().isBlocked(chatActivity.userId)) {
                            android.widget.Toast.makeText(chatActivity, "Cannot send message. User is blocked.", android.widget.Toast.LENGTH_SHORT).show();
                        } else {
                            // The daily new-contact limit applies only to direct chats with
                            // another user. A chat marked as a group by the intent extra or by its
                            // "group_" id prefix, a missing peer id, or a chat with oneself skips
                            // the check.
                            boolean isGroup = chatActivity.getIntent().getBooleanExtra("is_group", false);
                            String str2 = chatActivity.conversationId;
                            boolean startsWithGroup = str2 != null && str2.startsWith("group_");
                            if (!isGroup && !startsWithGroup && !android.text.TextUtils.isEmpty(chatActivity.userId) && !chatActivity.userId.equals(chatActivity.currentUserId)) {
                                RateLimiter instance1 = RateLimiter.getInstance();
                                String currentUserId = chatActivity.currentUserId;
                                String userId = chatActivity.userId;
                                instance1.getClass();
                                // When the limit is reached, the text is dropped, suggestions are
                                // hidden and the method returns before anything is added to the
                                // list or sent.
                                boolean f = RateLimiter.isNewPersonLimitReached(chatActivity, currentUserId, userId);
                                String str4 = "Daily limit reached (10 new users/day). You can only message existing contacts today! ⏳";
                                if (f) {
                                    android.widget.Toast makeText2 = android.widget.Toast.makeText(chatActivity, str4, android.widget.Toast.LENGTH_LONG);
                                    makeText2.show();
                                    editText1.setText("");
                                    View view3 = chatActivity.mentionSuggestionsCard;
                                    if (view3 != null)
                                        view3.setVisibility(View.GONE);
                                    return;
                                }
                                RateLimiter instance2 = RateLimiter.getInstance();
                                String currentUserId2 = chatActivity.currentUserId;
                                String userId2 = chatActivity.userId;
                                instance2.getClass();
                                // The new contact is recorded before the send, so this
                                // conversation counts toward the daily limit even if the send
                                // later fails.
                                RateLimiter.recordNewPerson(chatActivity, currentUserId2, userId2);
                            }
                            // document().getId() only generates a new id without writing anything.
                            // The local placeholder and the later server write share this id, so
                            // the list item can be matched to the stored message.
                            String uuid = chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).collection("messages").document().getId();
                            // Formats the current local time in twelve-hour style, for example
                            // 15:07 becomes "3:07 PM".
                            String dateBrief = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date());
                            Message localMessage = new Message();
                            localMessage.setId(uuid);
                            localMessage.setSenderId(chatActivity.currentUserId);
                            localMessage.setText(stringFromEditText);
                            localMessage.setTime(dateBrief);
                            localMessage.setSentByMe(true);
                            localMessage.setType("text");
                            // Marks the placeholder as still uploading until the stored message
                            // replaces or updates it.
                            localMessage.setUploading(true);
                            localMessage.setCreatedAtMillis(System.currentTimeMillis());
                            // Reply fields are copied only when a reply target is set; otherwise
                            // the local message carries no reply data.
                            if (!android.text.TextUtils.isEmpty(chatActivity.replyToId)) {
                                localMessage.setReplyToMessageId(chatActivity.replyToId);
                                localMessage.setReplyToSenderName(chatActivity.replyToSender);
                                localMessage.setReplyToText(chatActivity.replyToText);
                                localMessage.setReplyToMediaUrl(chatActivity.replyToMedia);
                                localMessage.setReplyToMediaType(chatActivity.replyToType);
                            }
                            java.util.ArrayList messages = chatActivity.messages;
                            if (messages != null) {
                                messages.add(localMessage);
                                if (chatActivity.messageAdapter != null) {
                                    // The new item is the last one, so its index is size minus
                                    // one: with 5 messages after the add, index 4 is inserted and
                                    // scrolled to.
                                    int size3 = chatActivity.messages.size() - 1;
                                    chatActivity.messageAdapter.notifyItemInserted(size3);
                                    RecyclerView recyclerView2 = chatActivity.messagesList;
                                    if (recyclerView2 != null)
                                        recyclerView2.smoothScrollToPosition(size3);
                                }
                            }
                            // The same reply values are passed to sendMessage, so the stored
                            // message matches the placeholder. The view mode is fixed to
                            // "permanent" here.
                            chatActivity.sendMessage(uuid, stringFromEditText, chatActivity.userName, null, "text", null, "permanent", chatActivity.replyToId, chatActivity.replyToSender, chatActivity.replyToText, chatActivity.replyToMedia, chatActivity.replyToType);
                        }
                        // Runs after both the blocked branch and the send branch, so the input and
                        // the mention suggestions are cleared either way.
                        editText1.setText("");
                        View view4 = chatActivity.mentionSuggestionsCard;
                        if (view4 != null)
                            view4.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 5: {
                ChatActivity activity3 = (ChatActivity) this.owner;
                activity3.getClass();
                ((BottomSheetDialog) this.extra).dismiss();
                long[] jArr = (long[]) this.payload;
                // The chosen duration in seconds comes from a one-element array the sheet's option
                // handlers wrote to.
                long j = jArr[0];
                // Without a conversation id, nothing is stored locally or remotely; only the toast
                // below is shown.
                if (!android.text.TextUtils.isEmpty(activity3.conversationId)) {
                    // Keeps a per-conversation local copy under a key built from the conversation
                    // id, for example "disappearing_abc_xyz".
                    activity3.getSharedPreferences("sangfy_chat_settings", 0).edit().putLong("disappearing_" + activity3.conversationId, j).apply();
                    java.util.HashMap map = new java.util.HashMap();
                    map.put("disappearingDurationSeconds", j);
                    // A merge set adds or replaces only this field and leaves the rest of the
                    // conversation document as it is.
                    activity3.firestore.collection("conversations").document(activity3.conversationId).set(map, SetOptions.merge());
                    // Maps the known durations to labels: 1 gives "View Once (1 View)", 86400
                    // gives "24 hours", 604800 gives "7 days", 7776000 gives "90 days", and any
                    // other value gives "off".
                    String durationStr = j == 1 ? "View Once (1 View)" : j == 86400 ? "24 hours" : j == 604800 ? "7 days" : j == 7776000 ? "90 days" : "off";
                    FirebaseUser user2 = activity3.auth.getCurrentUser();
                    // Uses "You" when there is no signed-in user or no display name.
                    String lowerName = (user2 == null || user2.getDisplayName() == null) ? "You" : user2.getDisplayName();
                    // Zero produces the turned-off notice. Any other value produces the "set to
                    // disappear" notice with the label above.
                    String systemText = j == 0 ? "⏱️ " + lowerName + " turned off disappearing messages." : "⏱️ " + lowerName + " set messages to disappear: " + durationStr + ".";
                    // Generates a fresh message id so the system notice is stored as its own
                    // message in the chat.
                    String id = activity3.firestore.collection("conversations").document(activity3.conversationId).collection("messages").document().getId();
                    java.util.Map sysMap = ConfigUtils.mapOf("messageId", id, "senderId", "system");
                    sysMap.put("text", systemText);
                    sysMap.put("type", "system");
                    sysMap.put("createdAt", FieldValue.serverTimestamp());
                    sysMap.put("createdAtMillis", System.currentTimeMillis());
                    sysMap.put("isDeleted", false);
                    sysMap.put("isEdited", false);
                    sysMap.put("viewMode", "permanent");
                    // The system notice is written as a permanent message with sender "system", so
                    // everyone in the chat sees the change.
                    activity3.firestore.collection("conversations").document(activity3.conversationId).collection("messages").document(id).set(sysMap);
                }
                long finalDuration = jArr[0];
                // The toast uses the same duration mapping with capitalised labels. It is shown
                // even when no conversation id was available.
                android.widget.Toast.makeText(activity3, "⏱️ Disappearing messages set to: " + (finalDuration == 1 ? "View Once (1 View)" : finalDuration == 86400 ? "24 Hours" : finalDuration == 604800 ? "7 Days" : finalDuration == 7776000 ? "90 Days" : "Off"), android.widget.Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                String str12 = (String) this.owner;
                // A null or empty user id makes the click do nothing.
                if (str12 != null && !str12.isEmpty()) {
                    android.content.Context context12 = (android.content.Context) this.payload;
                    android.content.Intent intent12 = new android.content.Intent(context12, UserProfileActivity.class);
                    intent12.putExtra("user_id", str12);
                    HeaderHolder headerHolder = (HeaderHolder) this.extra;
                    TextView textView3 = headerHolder.nameView;
                    String str13 = textView3 != null ? textView3.getText().toString() : null;
                    // The name shown in the header is passed on only when it is present and is not
                    // the "Member" placeholder.
                    if (str13 != null && !str13.equals("Member"))
                        intent12.putExtra("user_name", str13);
                    context12.startActivity(intent12);
                }
                break;
            }
            case 7: {
                CreatePostFragment createPostFragment = (CreatePostFragment) this.owner;
                createPostFragment.getClass();
                String stringFromEditText2 = FirestoreQueries.textOf((android.widget.EditText) this.payload);
                // Empty input leaves the sheet open and asks for a name instead.
                if (!stringFromEditText2.isEmpty()) {
                    createPostFragment.location = stringFromEditText2;
                    java.util.ArrayList arrayList2 = createPostFragment.locationOptions;
                    // A new location is put first in the options. Typing one that already exists
                    // selects it without adding a duplicate.
                    if (!arrayList2.contains(stringFromEditText2))
                        arrayList2.add(0, createPostFragment.location);
                    android.widget.TextView locationView = createPostFragment.selectedLocation;
                    if (locationView != null)
                        locationView.setText("📍 " + createPostFragment.location);
                    ((BottomSheetDialog) this.extra).dismiss();
                } else {
                    android.widget.Toast.makeText(createPostFragment.getContext(), "Please enter location name", android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 8: {
                EditProfileActivity activity2 = (EditProfileActivity) this.owner;
                activity2.getClass();
                // Copies the chosen list, so later changes to the dialog's list do not reach the
                // activity's field.
                activity2.interests = new java.util.ArrayList<>((java.util.ArrayList) this.payload);
                // An empty list shows the "Add interests" prompt; otherwise the names are joined,
                // for example ["music", "art"] becomes "music, art".
                if (activity2.interests.isEmpty()) {
                    activity2.interestsValueView.setText("Add interests");
                } else {
                    String join = android.text.TextUtils.join(", ", activity2.interests);
                    activity2.interestsValueView.setText(join);
                }
                // The whole list is saved under the "interests" field, including when it is empty.
                activity2.saveProfileField(activity2.interests, "interests");
                android.widget.Toast.makeText(activity2, "Interests updated ✨", android.widget.Toast.LENGTH_SHORT).show();
                ((Dialog) this.extra).dismiss();
                break;
            }
            case 9: {
                // The adapter's firestore field is cast to the fragment. When it is null, the
                // Context in extra is used to open the profile instead.
                FollowListFragment fragment = (FollowListFragment) ((UserListAdapter) this.owner).firestore;
                User user3 = (User) this.payload;
                if (fragment != null) {
                    // With a fragment but no context, for example when it is no longer attached,
                    // the click does nothing.
                    if (fragment.getContext() != null) {
                        Context context13 = fragment.getContext();
                        Intent intent13 = new Intent(context13, UserProfileActivity.class);
                        intent13.putExtra("user_id", user3.getId());
                        intent13.putExtra("user_name", user3.getName());
                        intent13.putExtra("user_username", user3.getUsername());
                        intent13.putExtra("user_avatar", user3.getAvatarUrl());
                        intent13.putExtra("is_verified", user3.isVerified());
                        intent13.putExtra("is_private", user3.isPrivate());
                        // Starting from the fragment rather than the context keeps the launch tied
                        // to the fragment.
                        fragment.startActivity(intent13);
                    }
                } else {
                    Context avatarContext = (android.content.Context) this.extra;
                    Intent intent14 = new Intent(avatarContext, UserProfileActivity.class);
                    intent14.putExtra("user_id", user3.getId());
                    intent14.putExtra("user_name", user3.getName());
                    intent14.putExtra("user_username", user3.getUsername());
                    intent14.putExtra("user_avatar", user3.getAvatarUrl());
                    intent14.putExtra("is_verified", user3.isVerified());
                    intent14.putExtra("is_private", user3.isPrivate());
                    avatarContext.startActivity(intent14);
                }
                break;
            }
            case 10: {
                GroupInfoActivity activity4 = (GroupInfoActivity) this.owner;
                activity4.getClass();
                ((BottomSheetDialog) this.extra).dismiss();
                android.content.Intent intent15 = new android.content.Intent(activity4, UserProfileActivity.class);
                intent15.putExtra("user_id", (String) this.payload);
                activity4.startActivity(intent15);
                break;
            }
            case 11: {
                HomeFragment fragment1 = (HomeFragment) this.owner;
                // Nothing happens without a signed-in user or when the suggested user has no id.
                FirebaseUser user4 = fragment1.auth.getCurrentUser();
                if (user4 != null) {
                    User user6 = (User) this.extra;
                    if (user6.getId() != null) {
                        String currentId = user4.getUid();
                        String id = user6.getId();
                        // The fragment's id set decides the direction of the toggle. The button
                        // and the set change before the writes, so the UI does not wait for
                        // Firestore.
                        if (fragment1.fetchedUserIds.contains(id)) {
                            fragment1.fetchedUserIds.remove(id);
                            fragment1.updateFollowButton((TextView) this.payload, false);
                            // Unfollow deletes both sides of the relation: this user's following
                            // entry and the other user's followers entry.
                            fragment1.firestore.collection("users").document(currentId).collection("following").document(id).delete();
                            fragment1.firestore.collection("users").document(id).collection("followers").document(currentId).delete();
                        } else {
                            fragment1.fetchedUserIds.add(id);
                            fragment1.updateFollowButton((TextView) this.payload, true);
                            // One timestamp is shared by both follow documents, so the two sides
                            // record the same millisecond.
                            long currentTimeMillis = System.currentTimeMillis();
                            HashMap firstMap = FirestoreQueries.mapOf("uid", id);
                            firstMap.put("createdAt", FieldValue.serverTimestamp());
                            firstMap.put("createdAtMillis", currentTimeMillis);
                            java.util.HashMap secondMap = new java.util.HashMap();
                            secondMap.put("uid", currentId);
                            secondMap.put("createdAt", FieldValue.serverTimestamp());
                            secondMap.put("createdAtMillis", currentTimeMillis);
                            // Each side's document is keyed by the other user's uid:
                            // following/{id} and followers/{currentId}.
                            StringFormatter.documentAt(fragment1.firestore, "users", currentId, "following", id).set(firstMap);
                            StringFormatter.documentAt(fragment1.firestore, "users", id, "followers", currentId).set(secondMap);
                            // For someone other than oneself, the current user's document is
                            // fetched and the result handed to TaskSuccessListener with the pair
                            // of ids.
                            if (!currentId.equals(id))
                                FirestoreQueries.fetchDocument(fragment1.firestore, "users", currentId, 1).addOnSuccessListener(new TaskSuccessListener(fragment1, currentId, id, 13));
                        }
                    }
                }
                break;
            }
            case 12: {
                LoginActivity activity5 = (LoginActivity) this.owner;
                // The field's value decides the toggle: when it is true the password is hidden,
                // and when it is false the password is shown, and the field is flipped each time.
                boolean z3 = activity5.isLoginInProgress;
                EditText editText2 = (EditText) this.payload;
                ImageView imageView2 = (ImageView) this.extra;
                if (z3) {
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imageView2.setImageResource(R.drawable.ic_eye_off);
                    activity5.isLoginInProgress = false;
                } else {
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imageView2.setImageResource(R.drawable.ic_eye_outline);
                    activity5.isLoginInProgress = true;
                }
                editText2.setSelection(editText2.getText().length());
                break;
            }
            case 13: {
                LoginActivity activity6 = (LoginActivity) this.owner;
                activity6.getClass();
                EditText emailInput = (EditText) this.payload;
                // A null field counts as empty text, so the checks below report the first missing
                // value without a crash.
                String stringFromEditText3 = emailInput != null ? FirestoreQueries.textOf(emailInput) : "";
                EditText passwordInput = (EditText) this.extra;
                String stringFromEditText4 = passwordInput != null ? FirestoreQueries.textOf(passwordInput) : "";
                // Email is checked before password, so only one error is set per click.
                if (stringFromEditText3.isEmpty()) {
                    if (emailInput != null) emailInput.setError("Please enter your email");
                } else if (stringFromEditText4.isEmpty()) {
                    if (passwordInput != null) passwordInput.setError("Please enter your password");
                } else {
                    RateLimiter rateLimiter3 = RateLimiter.getInstance();
                    rateLimiter3.getClass();
                    // A positive result means this email is still locked out after failed
                    // attempts, and no login starts.
                    long d2 = RateLimiter.getLockoutSecondsRemaining(activity6, stringFromEditText3);
                    if (d2 > 0L) {
                        // Minutes are rounded up: 61 seconds gives (61+59)/60 = 2 minutes, while
                        // 45 seconds stays as "45 seconds" because it is under 60.
                        long minutes = (d2 + 59) / 60;
                        String timeMsg = d2 < 60 ? StringFormatter.withSuffix(d2, " seconds") : StringFormatter.withSuffix(minutes, " minutes");
                        String toastText = "Too many failed attempts. Please wait " + timeMsg + " before trying again. 🔒";
                        Toast.makeText(activity6, toastText, Toast.LENGTH_LONG).show();
                    } else {
                        // The loading state is set before the rate-limited login task is handed to
                        // checkRateLimit.
                        activity6.setLoadingState(true);
                        RateLimiter rateLimiter4 = RateLimiter.getInstance();
                        // The task carries the email and password. The limiter is given it under
                        // the "login" key and the email.
                        MultiTask task = new MultiTask(activity6, stringFromEditText3, stringFromEditText4, 10);
                        rateLimiter4.checkRateLimit("login", stringFromEditText3, task);
                    }
                }
                break;
            }
            case 14: {
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                String currentUserId = currentUser != null ? currentUser.getUid() : null;
                Post post = (Post) this.owner;
                // The author's id comes from getId, then from getUid, and only when there is no
                // author object from the payload string.
                String authorId = post.getAuthor() != null ? (post.getAuthor().getId() != null ? post.getAuthor().getId() : post.getAuthor().getUid()) : (String) this.payload;
                Context ctx = (Context) this.extra;
                // When the post belongs to the signed-in user, their own tab 4 opens instead of
                // the public profile.
                if (currentUserId != null && authorId != null && currentUserId.equals(authorId)) {
                    if (ctx instanceof MainActivity)
                        ((MainActivity) ctx).selectTab(4);
                    else {
                        Intent intent = new Intent(ctx, MainActivity.class);
                        intent.putExtra("OPEN_TAB", 4);
                        // This reuses an existing MainActivity instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ctx.startActivity(intent);
                    }
                } else if (authorId != null) {
                    User author = post.getAuthor();
                    Intent intent2 = new Intent(ctx, UserProfileActivity.class);
                    intent2.putExtra("user_id", authorId);
                    intent2.putExtra("user_name", author != null ? author.getName() : "");
                    intent2.putExtra("user_username", author != null ? author.getUsername() : "");
                    intent2.putExtra("user_avatar", author != null ? author.getAvatarUrl() : "");
                    intent2.putExtra("is_verified", author != null && author.isVerified());
                    ctx.startActivity(intent2);
                }
                break;
            }
            case 15: {
                ((BottomSheetDialog) this.extra).dismiss();
                // The dialog closes first. The clipboard service may be null, and then nothing is
                // copied and no toast appears.
                ClipboardManager clipboard = (ClipboardManager) ((Context) this.owner).getSystemService(Context.CLIPBOARD_SERVICE);
                // A post without an id still produces a link, ending with an empty id.
                String postId = ((Post) this.payload).getId() != null ? ((Post) this.payload).getId() : "";
                String postLink = "https://social.example/post/" + postId;
                ClipData clip = ClipData.newPlainText("Sangfy Post Link", postLink);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText((Context) this.owner, "Link copied to clipboard 🔗", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 16: {
                ((Comment[]) this.owner)[0] = null;
                // Both views may be null; each is skipped on its own.
                View replyBar = (View) this.payload;
                if (replyBar != null) replyBar.setVisibility(View.GONE);
                EditText input = (EditText) this.extra;
                if (input != null) input.setText("");
                break;
            }
            case 17: {
                ((PostAdViewHolder) this.owner).adapter.openPost((Context) this.payload, null, (Post) this.extra);
                break;
            }
            case 18: {
                SuggestedProfilesAdapter adapter = (SuggestedProfilesAdapter) this.owner;
                // The toggle needs both a signed-in user and a target id; if either is missing,
                // the click does nothing.
                String followerId = adapter.currentUserId;
                if (followerId != null) {
                    String followingId = (String) this.payload;
                    if (followingId != null) {
                        // Same follow and unfollow flow as the home screen, driven by the
                        // adapter's id set. These follow documents store only the server timestamp
                        // and no millisecond field.
                        if (adapter.followingIds.contains(followingId)) {
                            adapter.followingIds.remove(followingId);
                            SuggestedProfilesAdapter.updateFollowButton(((CommentViewHolder) this.extra).followButton, false);
                            adapter.firestore.collection("users").document(followerId).collection("following").document(followingId).delete();
                            adapter.firestore.collection("users").document(followingId).collection("followers").document(followerId).delete();
                        } else {
                            adapter.followingIds.add(followingId);
                            SuggestedProfilesAdapter.updateFollowButton(((CommentViewHolder) this.extra).followButton, true);
                            HashMap data = new HashMap();
                            data.put("uid", followingId);
                            data.put("createdAt", FieldValue.serverTimestamp());
                            StringFormatter.documentAt(adapter.firestore, "users", followerId, "following", followingId).set(data);
                            HashMap followerData = new HashMap();
                            followerData.put("uid", followerId);
                            followerData.put("createdAt", FieldValue.serverTimestamp());
                            StringFormatter.documentAt(adapter.firestore, "users", followingId, "followers", followerId).set(followerData);
                            // The toast reads the name from the row's view, so it shows what the
                            // user sees.
                            Toast.makeText(adapter.context, "Following " + ((CommentViewHolder) this.extra).nameView.getText() + " ✨", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case 19: {
                SuggestedProfilesAdapter adapterProfile = (SuggestedProfilesAdapter) this.owner;
                adapterProfile.getClass();
                Context profileContext = adapterProfile.context;
                Intent profileIntent = new Intent(profileContext, UserProfileActivity.class);
                String profileUid = (String) this.payload;
                profileIntent.putExtra("user_id", profileUid);
                // The uid is sent under both "user_id" and "userId", so either key can be read by
                // the profile screen.
                profileIntent.putExtra("userId", profileUid);
                User profileUser = (User) this.extra;
                profileIntent.putExtra("user_name", profileUser.getName());
                profileIntent.putExtra("user_username", profileUser.getUsername());
                profileIntent.putExtra("user_avatar", profileUser.getAvatarUrl());
                profileIntent.putExtra("is_verified", profileUser.isVerified());
                profileIntent.putExtra("is_private", profileUser.isPrivate());
                profileContext.startActivity(profileIntent);
                break;
            }
            case 20: {
                PostDetailActivity activity7 = (PostDetailActivity) this.owner;
                activity7.getClass();
                String stringFromEditText5 = FirestoreQueries.textOf((android.widget.EditText) this.payload);
                ((AlertDialog) this.extra).dismiss();
                if (activity7.postId != null) {
                    try {
                        // The caption goes through InputSanitizer.sanitizeCaption (2200 characters) before it is
                        // written; on an exception only a toast is shown.
                        String sanitizedCaption = com.belrotro.sangfy.security.InputSanitizer.sanitizeCaption(stringFromEditText5);
                        // The success listener receives the sanitized caption, so what is shown
                        // afterwards matches what was stored.
                        activity7.firestore.collection("posts").document(activity7.postId).update("caption", sanitizedCaption).addOnSuccessListener(new UserLoadSuccessListener(activity7, sanitizedCaption, 1)).addOnFailureListener(new PostDetailFailureHandler(activity7, 1));
                    } catch (Exception ignored) {
                        android.widget.Toast.makeText(activity7, "Failed to update caption", android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 21: {
                ProfileFragment fragment2 = (ProfileFragment) this.owner;
                fragment2.getClass();
                ((BottomSheetDialog) this.extra).dismiss();
                // A detached fragment has no context, so nothing is copied, though the sheet is
                // already closed.
                if (fragment2.getContext() != null) {
                    android.content.ClipboardManager clipboard2 = (android.content.ClipboardManager) fragment2.requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    // Removes every "@" from the handle, so "@anna" becomes "anna" in the copied
                    // link.
                    String profileUsername = ((String) this.payload).replace("@", "");
                    android.content.ClipData clip2 = android.content.ClipData.newPlainText("Profile Link", "https://social.example/user/" + profileUsername);
                    if (clipboard2 != null) clipboard2.setPrimaryClip(clip2);
                    android.widget.Toast.makeText(fragment2.getContext(), "Profile link copied to clipboard 🔗", android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 22:
                shareProfileToChats(view);
                break;
            case 23: {
                VisitorHolder holder = (VisitorHolder) this.owner;
                ProfileVisitor visitor = (ProfileVisitor) this.payload;
                // With a holder, the full profile extras come from the visitor. Without one, the
                // Context in extra is used and only the id and getName are passed.
                if (holder != null) {
                    // A visitor with no uid cannot be opened, so the click does nothing.
                    if (visitor != null && !TextUtils.isEmpty(visitor.getVisitorUid())) {
                        Context visitorContext = holder.context;
                        Intent visitorIntent = new Intent(visitorContext, UserProfileActivity.class);
                        visitorIntent.putExtra("user_id", visitor.getVisitorUid());
                        visitorIntent.putExtra("user_name", visitor.getDisplayName());
                        visitorIntent.putExtra("user_username", visitor.getUsername());
                        visitorIntent.putExtra("user_avatar", visitor.getAvatarUrl());
                        visitorIntent.putExtra("is_verified", visitor.isVerified());
                        visitorContext.startActivity(visitorIntent);
                    }
                } else {
                    if (!TextUtils.isEmpty(visitor.getVisitorUid())) {
                        Context fallbackContext = (Context) this.extra;
                        Intent fallbackIntent = new Intent(fallbackContext, UserProfileActivity.class);
                        fallbackIntent.putExtra("user_id", visitor.getVisitorUid());
                        fallbackIntent.putExtra("user_name", visitor.getName());
                        fallbackContext.startActivity(fallbackIntent);
                    }
                }
                break;
            }
            case 24: {
                NativeAdLoadedListener adLoadedListener = (NativeAdLoadedListener) ((MultiTypeAdapter) this.owner).owner;
                if (adLoadedListener != null) {
                    // The position is captured at click time and passed to the remove listener
                    // together with the count view, list, divider and recycler it updates.
                    int savedAdapterPos = ((SavedPostHolder) this.extra).getAdapterPosition();
                    Post savedPost = (Post) this.payload;
                    SettingsActivity settingsAct = (SettingsActivity) adLoadedListener.activity;
                    settingsAct.getClass();
                    BottomSheetFactory.styleDialog(settingsAct, new AlertDialog.Builder(settingsAct).setTitle("Remove from Saved").setMessage("Remove this post from your bookmarks?").setPositiveButton("Remove", new RemoveSavedListener(settingsAct, savedPost, adLoadedListener.adapters, savedAdapterPos, adLoadedListener.countView, adLoadedListener.list, adLoadedListener.divider, adLoadedListener.recycler)).setNegativeButton("Cancel", null).show());
                }
                break;
            }
            case 25: {
                UserStore store = (UserStore) ((MultiTypeAdapter) this.owner).owner;
                Post clickedPost = (Post) this.payload;
                // Inside search, the search screen opens the post; otherwise the post detail
                // screen is started with the extras below.
                if (store != null) {
                    SearchActivity.openPost(store.searchActivity, clickedPost);
                } else {
                    Context postContext = (Context) this.extra;
                    Intent postIntent = new Intent(postContext, PostDetailActivity.class);
                    postIntent.putExtra("post_id", clickedPost.getId());
                    User postAuthor = clickedPost.getAuthor();
                    // The author id comes from the post's own field, then from the author object,
                    // and is left out when neither has one.
                    String authorIdPost = !android.text.TextUtils.isEmpty(clickedPost.getAuthorId()) ? clickedPost.getAuthorId() : postAuthor != null ? postAuthor.getId() : null;
                    if (authorIdPost != null) postIntent.putExtra("user_id", authorIdPost);
                    if (postAuthor != null) {
                        postIntent.putExtra("user_name", postAuthor.getName());
                        postIntent.putExtra("user_username", postAuthor.getUsername());
                        postIntent.putExtra("user_photo", postAuthor.getAvatarUrl());
                    }
                    postIntent.putExtra("caption", clickedPost.getCaption());
                    postIntent.putExtra("media_url", clickedPost.getMediaUrl());
                    postIntent.putExtra("thumbnailUrl", clickedPost.getThumbnailUrl());
                    // The media list is sent only when it has items, as a new ArrayList.
                    if (clickedPost.getMediaUrls() != null && !clickedPost.getMediaUrls().isEmpty()) {
                        postIntent.putStringArrayListExtra("media_urls", new ArrayList<>(clickedPost.getMediaUrls()));
                    }
                    postIntent.putExtra("likes_count", clickedPost.getLikesCount());
                    postIntent.putExtra("comments_count", clickedPost.getCommentsCount());
                    postIntent.putExtra("is_video", clickedPost.isVideo());
                    postContext.startActivity(postIntent);
                }
                break;
            }
            case 26: {
                UserStore storeUser = (UserStore) ((UserListAdapter) this.owner).allUsers;
                User clickedUser = (User) this.payload;
                // Inside search, the search screen opens the user; otherwise the profile screen is
                // started directly.
                if (storeUser != null) {
                    SearchActivity.openUser(storeUser.searchActivity, clickedUser);
                } else {
                    Context userContext = (Context) this.extra;
                    Intent userIntent = new Intent(userContext, UserProfileActivity.class);
                    userIntent.putExtra("user_id", clickedUser.getId());
                    userIntent.putExtra("user_name", clickedUser.getName());
                    userIntent.putExtra("user_username", clickedUser.getUsername());
                    userIntent.putExtra("user_avatar", clickedUser.getAvatarUrl());
                    userIntent.putExtra("is_verified", clickedUser.isVerified());
                    userIntent.putExtra("is_private", clickedUser.isPrivate());
                    userContext.startActivity(userIntent);
                }
                break;
            }
            case 27: {
                MultiModeAdapter multiModeAdapter = (MultiModeAdapter) this.owner;
                multiModeAdapter.getClass();
                int shareTargetPos = ((ShareTargetHolder) this.extra).getAdapterPosition();
                ShareTarget shareTarget = (ShareTarget) this.payload;
                // Targets without an id cannot be selected, and clicking them does nothing.
                if (shareTarget.getId() != null) {
                    HashSet selectedIds = (HashSet) multiModeAdapter.selectedIds;
                    // Clicking toggles membership in the adapter's selected set: a second click on
                    // the same target deselects it.
                    if (selectedIds.contains(shareTarget.getId())) {
                        selectedIds.remove(shareTarget.getId());
                    } else {
                        selectedIds.add(shareTarget.getId());
                    }
                    // Redraws only this row, so its selected look changes without rebinding the
                    // whole list.
                    multiModeAdapter.notifyItemChanged(shareTargetPos);
                    SendButtonUpdater updater = (SendButtonUpdater) multiModeAdapter.owner;
                    if (updater != null) {
                        // The send button is recomputed from the current selection after every
                        // toggle.
                        updater.updateSendButton(multiModeAdapter.getSelectedTargets());
                    }
                }
                break;
            }
            case 28:
                sharePostToChats(view);
                break;
            default: {
                // Any actionId without its own case ends here and warns that the chosen video is
                // longer than the gallery's limit, naming the limit and the clip's duration.
                StoryGalleryAdapter storyGalleryAdapter = (StoryGalleryAdapter) this.owner;
                storyGalleryAdapter.getClass();
                Toast.makeText(((PostViewHolder3) this.payload).itemView.getContext(), "⚠️ Only videos up to " + storyGalleryAdapter.limitSeconds + " seconds can be selected (" + ((PhotoEvent) this.extra).durationLabel() + ")", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    /**
     * Writes one profile-share message for each selected chat, then creates or merges the
     * conversation and membership documents. The writes are not awaited, so the success toast
     * appears right after they are issued.
     */
    private final void shareProfileToChats(View v) {
        ProfileFragment f = (ProfileFragment) this.owner;
        f.getClass();
        MultiModeAdapter multiadapter2 = (MultiModeAdapter) this.payload;
        ArrayList selectedTargets = multiadapter2.getSelectedTargets();
        // An empty selection leaves the sheet open and does nothing.
        if (selectedTargets.isEmpty()) return;

        ((BottomSheetDialog) this.extra).dismiss();

        if (selectedTargets.isEmpty()) return;

        User currentUser = f.currentUser;
        // Without the loaded profile, the sheet is closed but nothing is shared.
        if (currentUser == null) return;

        String myUid = currentUser.getUid();
        // Missing profile values get defaults: "Sangfy User" for the name, "user" for the handle
        // and an empty bio. Any "@" is removed from the handle.
        String myName = f.currentUser.getName() != null ? f.currentUser.getName() : "Sangfy User";
        String myUsername = f.currentUser.getUsername() != null ? f.currentUser.getUsername().replace("@", "") : "user";
        String myAvatar = f.currentUser.getAvatarUrl();
        String myBio = f.currentUser.getBio() != null ? f.currentUser.getBio() : "";
        boolean myPrivate = f.currentUser.isPrivate();
        // The counts are copied as the text currently shown, for example "1.2K", not as numbers.
        String postsCount = f.postsCountText != null ? f.postsCountText.getText().toString() : "0";
        String followersCount = f.followersCountText != null ? f.followersCountText.getText().toString() : "0";

        ArrayList postThumbs = new ArrayList();
        if (f.postThumbs != null && !f.postThumbs.isEmpty()) {
            // At most the first three post thumbnails are attached: five thumbnails give three,
            // and one gives one.
            for (int i = 0; i < Math.min(3, f.postThumbs.size()); i++) {
                postThumbs.add((String) f.postThumbs.get(i));
            }
        }

        for (ShareTarget target : (ArrayList<ShareTarget>) selectedTargets) {
            // Null targets and targets without an id are skipped, and the rest of the selection is
            // still shared.
            if (target == null || target.getId() == null) continue;

            String conversationId;
            if (target.isGroup()) {
                // A group target's id is already its conversation id.
                conversationId = target.getId();
            } else {
                // Direct chats are keyed by both uids, smaller one first
                String[] ids = new String[]{myUid, target.getId()};
                Arrays.sort(ids);
                // Sorting makes both users compute the same id: "xyz" sharing with "abc" gives
                // "abc_xyz".
                conversationId = ids[0] + "_" + ids[1];
            }

            String newMsgId = f.firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
            long timestampMs = System.currentTimeMillis();

            String shareMessage = "👤 Shared @" + myUsername;

            java.util.Map<String, Object> msgData = ConfigUtils.mapOf(
                    "messageId", newMsgId,
                    "senderId", myUid
            );

            msgData.put("messageType", "profile_share");
            msgData.put("type", "profile_share");
            // The readable text is stored under both the ciphertext and text fields, with an empty
            // nonce and key version 1.
            msgData.put("ciphertext", shareMessage);
            msgData.put("text", shareMessage);
            msgData.put("nonce", "");
            msgData.put("keyVersion", 1);
            msgData.put("sessionKeyVersion", 1);
            msgData.put("deliveredAt", null);
            msgData.put("readAt", null);

            msgData.put("viewMode", "permanent");
            msgData.put("isViewed", false);

            msgData.put("sharedUserId", myUid);
            msgData.put("sharedUserName", myName);
            msgData.put("sharedUserHandle", myUsername);
            msgData.put("sharedUserAvatar", myAvatar);
            msgData.put("sharedUserBio", myBio);
            msgData.put("sharedUserPostThumbnails", postThumbs);
            msgData.put("sharedUserIsPrivate", myPrivate);
            msgData.put("sharedUserPostsCount", postsCount);
            msgData.put("sharedUserFollowersCount", followersCount);

            msgData.put("isEdited", false);
            msgData.put("isDeleted", false);
            msgData.put("previewText", shareMessage);
            msgData.put("createdAt", FieldValue.serverTimestamp());
            msgData.put("createdAtMillis", timestampMs);

            // The message document is written under the pre-generated id, so lastReadMessageId
            // below points to it.
            StringFormatter.documentAt(f.firestore, "conversations", conversationId, "messages", newMsgId).set(msgData);

            java.util.HashMap convData = new java.util.HashMap();
            convData.put("conversationId", conversationId);
            convData.put("type", target.isGroup() ? "group" : "direct");
            convData.put("sessionKeyVersion", 1);
            convData.put("lastMessage", shareMessage);
            convData.put("lastMessageIsEncrypted", false);
            convData.put("lastMessageAt", FieldValue.serverTimestamp());
            convData.put("updatedAt", FieldValue.serverTimestamp());
            convData.put("lastMessageTimeMillis", timestampMs);
            convData.put("lastMessageSenderId", myUid);

            if (!target.isGroup()) {
                // Only direct chats get a member list, written as the two uids.
                convData.put("memberIds", java.util.Arrays.asList(myUid, target.getId()));
            }

            // The conversation-wide unread count goes up by one for each share.
            convData.put("unreadCount", FieldValue.increment(1L));
            HashMap unreadCounts = new HashMap(); // merged as a map: a merge set takes a dotted key literally
            convData.put("unreadCounts", unreadCounts);
            // The sharer's own unread count is reset to zero.
            unreadCounts.put(myUid, 0);

            if (!target.isGroup() && target.getId() != null) {
                // In a direct chat, the recipient's own unread count also goes up by one. In a
                // group, no per-member counter is raised.
                unreadCounts.put(target.getId(), FieldValue.increment(1L));
            }

            // A merge set creates the conversation if it does not exist and otherwise changes only
            // these fields.
            f.firestore.collection("conversations").document(conversationId).set(convData, SetOptions.merge());

            java.util.HashMap memberData = new java.util.HashMap();
            memberData.put("userId", myUid);
            // In a direct chat both members are written as admin, while in a group the sharer's
            // stored role and join time are left as they are.
            if (!target.isGroup()) {
                memberData.put("role", "admin");
                memberData.put("joinedAt", FieldValue.serverTimestamp());
            }
            // Marks the new message as read by the sharer, so their own share does not show as
            // unread.
            memberData.put("lastReadMessageId", newMsgId);
            StringFormatter.documentAt(f.firestore, "conversations", conversationId, "members", myUid).set(memberData, SetOptions.merge());

            if (!target.isGroup() && target.getId() != null) {
                java.util.HashMap targetMemberData = new java.util.HashMap();
                targetMemberData.put("userId", target.getId());
                targetMemberData.put("role", "admin");
                targetMemberData.put("joinedAt", FieldValue.serverTimestamp());
                // The recipient is added as a member of the direct chat, with the same merge so an
                // existing membership is updated rather than replaced.
                PathBuilder.subcollection(f.firestore, "conversations", conversationId, "members").document(target.getId()).set(targetMemberData, SetOptions.merge());
            }
        }

        // The toast is shown only while the fragment is still attached.
        if (f.getContext() != null && f.isAdded()) {
            Toast.makeText(f.getContext(), "Profile shared successfully ✨", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the feed post to the recipient of the clicked row. Unlike the profile share, the
     * message write is awaited, and the success listener receives the conversation and the row
     * position for the follow-up work.
     */
    private final void sharePostToChats(View v) {
        RecipientListener args = (RecipientListener) ((FeedAdapter) this.owner).extra;
        // Without the adapter's share arguments, the click does nothing.
        if (args == null) return;

        int position = ((RecipientHolder) this.extra).getAdapterPosition();
        EditText editText = (EditText) args.input;
        String text = editText != null ? FirestoreQueries.textOf(editText) : "";
        // names holds the sender's display name first and avatar URL second; both go into the
        // message.
        String[] names = (String[]) args.names;
        String myName = names[0];
        String myAvatar = names[1];
        FeedAdapter adaptersFeed = ((FeedAdapter[]) args.adapters)[0];
        RecipientItem recipient = (RecipientItem) this.payload;
        String convId = recipient.conversationId;
        String db = args.senderId;

        if (android.text.TextUtils.isEmpty(convId)) {
            String peerId = recipient.peerId;
            if (peerId != null) {
                // When no conversation id is stored, one is built from the two uids with the
                // smaller first: sender "b" and peer "a" give "a_b". With no peer id, the row's
                // fallback id is used.
                convId = db.compareTo(peerId) < 0 ? FirestoreQueries.concat(db, "_", peerId) : FirestoreQueries.concat(peerId, "_", db);
            } else {
                convId = recipient.fallbackId;
            }
        }

        FirebaseFirestore firestore3 = (FirebaseFirestore) args.firestore;
        String msgId = firestore3.collection("conversations").document(convId).collection("messages").document().getId();
        long timestamp2 = System.currentTimeMillis();

        Post post = (Post) args.post;
        String mediaUrl = post.getMediaUrl();
        // Media is chosen in order: the main URL, then the thumbnail, then the first item of the
        // media list. An empty string is stored if all are missing.
        if (android.text.TextUtils.isEmpty(mediaUrl)) {
            mediaUrl = post.getThumbnailUrl();
        }
        if (android.text.TextUtils.isEmpty(mediaUrl) && post.getMediaUrls() != null && !post.getMediaUrls().isEmpty()) {
            mediaUrl = post.getMediaUrls().get(0);
        }

        HashMap messageMap = ConfigUtils.mapOf("messageId", msgId, "senderId", db);
        messageMap.put("messageType", "shared_post");
        messageMap.put("type", "shared_post");
        // An empty note becomes the default "Shared a post" text. The preview always uses the
        // default text, even when a note was typed.
        String finalText = android.text.TextUtils.isEmpty(text) ? "📎 Shared a post" : text;
        messageMap.put("ciphertext", finalText);
        messageMap.put("text", finalText);
        messageMap.put("nonce", "");
        messageMap.put("keyVersion", 1);
        messageMap.put("sessionKeyVersion", 1);
        messageMap.put("deliveredAt", null);
        messageMap.put("readAt", null);
        messageMap.put("sharedPostId", post.getId());
        messageMap.put("sharedPostAuthorName", myName);
        messageMap.put("sharedPostAuthorAvatar", myAvatar);
        messageMap.put("sharedPostMediaUrl", mediaUrl != null ? mediaUrl : "");
        messageMap.put("sharedPostCaption", post.getCaption());
        messageMap.put("sharedPostType", post.isVideo() ? "video" : "image");
        messageMap.put("viewMode", "permanent");
        messageMap.put("isViewed", false);
        messageMap.put("isEdited", false);
        messageMap.put("isDeleted", false);
        messageMap.put("isEncrypted", false);
        messageMap.put("previewText", "📎 Shared a post");
        messageMap.put("createdAt", FieldValue.serverTimestamp());
        messageMap.put("createdAtMillis", timestamp2);

        Context context4 = (Context) args.context;
        // Failures are reported through a toast listener on the same context.
        StringFormatter.documentAt(firestore3, "conversations", convId, "messages", msgId).set(messageMap, SetOptions.merge())
                .addOnSuccessListener(new SharePostSuccessListener(convId, recipient, db, timestamp2, firestore3, msgId, post, adaptersFeed, position, context4))
                .addOnFailureListener(new ToastErrorListener(context4, 4));
    }
}
