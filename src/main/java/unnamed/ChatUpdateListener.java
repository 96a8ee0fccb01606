/*
 * Handles Firestore snapshot callbacks for a chat screen, with kind choosing the branch: 0 a block
 * document, 1 a group document, 2 the conversation document, 3 the message query, and any other
 * value the peer's profile document. Each branch reads fields from the snapshot and writes the
 * results into the owning ChatActivity's fields and views. Branches 0 and 2 also update the shared
 * BlockManager sets, calling notifyListeners only when an add or remove reports a change. View
 * refreshes from branches 0 and 2 are posted through runOnUiThread as ChatViewTask or
 * ChatIndicatorTask, while branch 3 hands the received documents to MessageSyncTask on the
 * activity's executor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.Timestamp;

/**
 * One instance serves one listener registration, and kind is final, so a single class can back
 * five different Firestore listeners that share the same ChatActivity.
 */
public final class ChatUpdateListener implements EventListener {
    public final int kind;
    public final ChatActivity chatActivity;

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        int i = this.kind;
        // flag starts true and is reused: branch 1 turns it into "current user is a member", and
        // the profile branch into "hide the verified badge".
        boolean flag = true;
        ChatActivity chatActivity = this.chatActivity;
        switch (i) {
            case 0: {
                DocumentSnapshot blockSnapshot = (DocumentSnapshot) value;
                // On an error the block state is left as it was and no refresh task is posted.
                if (error != null) {
                    return;
                }
                String activeId = ChatActivity.activeConversationId;
                // A missing block document clears blockedByMe and removes the peer from
                // blockedByUids. Listeners are notified only when the set actually changed.
                if (blockSnapshot == null || !blockSnapshot.exists()) {
                    chatActivity.blockedByMe = false;
                    BlockManager manager = BlockManager.getInstance();
                    String peerId = chatActivity.userId;
                    if (peerId != null) {
                        if (((Set) manager.blockedByUids).remove(peerId)) {
                            manager.notifyListeners();
                        }
                    }
                } else {
                    chatActivity.blockedByMe = true;
                    BlockManager manager = BlockManager.getInstance();
                    String peerId = chatActivity.userId;
                    // An empty peer id is never added to blockedByUids, while the remove path
                    // above checks only for null.
                    if (peerId != null && !peerId.isEmpty() && ((Set) manager.blockedByUids).add(peerId)) {
                        manager.notifyListeners();
                    }
                }
                // Posted after both paths, so the refresh sees the new blockedByMe value whether
                // or not the block document exists.
                chatActivity.runOnUiThread(new ChatViewTask(chatActivity, 14));
                return;
            }
            case 1: {
                DocumentSnapshot groupSnapshot = (DocumentSnapshot) value;
                String activeId = ChatActivity.activeConversationId;
                // Nothing happens when the activity is finishing or destroyed, on an error, or
                // when the group document is null or missing; this branch posts no task in any
                // case.
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed() && error == null && groupSnapshot != null && groupSnapshot.exists()) {
                    List list = (List) groupSnapshot.get("memberIds");
                    if (list != null) {
                        // participants is replaced with a copy only when memberIds is present; a
                        // missing list keeps the old participants but still counts as not a member
                        // below.
                        chatActivity.participants = new ArrayList(list);
                    }
                    if (list == null || !list.contains(chatActivity.currentUserId)) {
                        flag = false;
                    }
                    // scrollToBottomOnSend holds membership, e.g. memberIds [a, b] with
                    // currentUserId c gives false, which hides the input and shows the removed
                    // banner.
                    chatActivity.scrollToBottomOnSend = flag;
                    if (flag) {
                        View banner = chatActivity.removedFromGroupBanner;
                        if (banner != null) {
                            banner.setVisibility(View.GONE);
                        }
                        View inputLayout = chatActivity.chatInputLayout;
                        if (inputLayout != null) {
                            inputLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String removedBy = null;
                        Object remover;
                        Map map = (Map) groupSnapshot.get("removedMembers");
                        if (map != null) {
                            // The value stored under the current user's id becomes removedBy and
                            // is later shown after "You were removed by"; a null value leaves
                            // removedBy null.
                            if (map.containsKey(chatActivity.currentUserId) && (remover = map.get(chatActivity.currentUserId)) != null) {
                                removedBy = String.valueOf(remover);
                            }
                        }
                        View inputLayout = chatActivity.chatInputLayout;
                        if (inputLayout != null) {
                            inputLayout.setVisibility(View.GONE);
                        }
                        View replyPreview = chatActivity.replyPreview;
                        if (replyPreview != null) {
                            replyPreview.setVisibility(View.GONE);
                        }
                        View banner = chatActivity.removedFromGroupBanner;
                        if (banner != null) {
                            banner.setVisibility(View.VISIBLE);
                            if (chatActivity.removedTitle != null) {
                                // Title choice: "you_left" in any letter case gives the left
                                // message, an empty or missing value the generic one, and any
                                // other value is shown as the remover's text.
                                if (TextUtils.isEmpty(removedBy) || "you_left".equalsIgnoreCase(removedBy)) {
                                    if ("you_left".equalsIgnoreCase(removedBy)) {
                                        chatActivity.removedTitle.setText("\ud83d\udeab You left this group");
                                    } else {
                                        chatActivity.removedTitle.setText("\ud83d\udeab You are no longer a participant");
                                    }
                                } else {
                                    chatActivity.removedTitle.setText("\ud83d\udeab You were removed by " + removedBy);
                                }
                            }
                            TextView subtitle = chatActivity.removedSubtitle;
                            if (subtitle != null) {
                                subtitle.setText("You can no longer send messages to this group.");
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                DocumentSnapshot conversation = (DocumentSnapshot) value;
                String activeId = ChatActivity.activeConversationId;
                // Errors and missing conversation documents are ignored entirely, so block, typing
                // and call indicators keep their previous values.
                if (error != null || conversation == null || !conversation.exists()) {
                    return;
                }
                if (chatActivity.isForeground) {
                    int unreadCountFor = ChatActivity.unreadCountFor(conversation, chatActivity.currentUserId);
                    Long unreadCount = conversation.getLong("unreadCount");
                    String lastSenderId = conversation.getString("lastSenderId");
                    if (lastSenderId == null) {
                        lastSenderId = conversation.getString("lastMessageSenderId");
                    }
                    // Marks read when the per-user count is positive, or when the shared
                    // unreadCount is positive and the last sender is someone else; e.g.
                    // unreadCount 2 with lastSenderId equal to currentUserId and a per-user count
                    // of 0 does nothing.
                    if (unreadCountFor > 0 || (unreadCount != null && unreadCount.longValue() > 0 && !chatActivity.currentUserId.equals(lastSenderId))) {
                        chatActivity.markConversationRead();
                    }
                }
                Long duration = conversation.getLong("disappearingDurationSeconds");
                if (duration != null) {
                    // Stored per conversation under the key disappearing_ plus the conversation id
                    // in sangfy_chat_settings; a missing field leaves any stored value alone.
                    chatActivity.getSharedPreferences("sangfy_chat_settings", 0).edit().putLong("disappearing_" + chatActivity.conversationId, duration.longValue()).apply();
                }
                Boolean isBlocked = conversation.getBoolean("isBlocked");
                String blockedBy = conversation.getString("blockedBy");
                // If blockedBy is the current user, blockingMe is set and the peer joins
                // blockedUids. If it is another user, blockedByMe is set and the peer joins
                // blockedByUids. A true isBlocked with no blockedBy changes nothing.
                if (Boolean.TRUE.equals(isBlocked)) {
                    if (blockedBy == null || blockedBy.equals(chatActivity.currentUserId)) {
                        if (blockedBy != null && blockedBy.equals(chatActivity.currentUserId)) {
                            chatActivity.blockingMe = true;
                            chatActivity.blockedByMe = false;
                            BlockManager manager = BlockManager.getInstance();
                            String peerId = chatActivity.userId;
                            if (peerId != null && !peerId.isEmpty() && ((Set) manager.blockedUids).add(peerId)) {
                                manager.notifyListeners();
                            }
                        }
                    } else {
                        chatActivity.blockedByMe = true;
                        chatActivity.blockingMe = false;
                        BlockManager manager = BlockManager.getInstance();
                        String peerId = chatActivity.userId;
                        if (peerId != null && !peerId.isEmpty() && ((Set) manager.blockedByUids).add(peerId)) {
                            manager.notifyListeners();
                        }
                    }
                } else {
                    // When not blocked, both flags are cleared but the peer is removed only from
                    // blockedUids; blockedByUids is not touched here.
                    chatActivity.blockedByMe = false;
                    chatActivity.blockingMe = false;
                    BlockManager manager = BlockManager.getInstance();
                    String peerId = chatActivity.userId;
                    if (peerId != null) {
                        if (((Set) manager.blockedUids).remove(peerId)) {
                            manager.notifyListeners();
                        }
                    }
                }
                // Posted after every block-state path, including the case where isBlocked is true
                // with no blockedBy.
                chatActivity.runOnUiThread(new ChatViewTask(chatActivity, 14));
                Object typingDetails = conversation.get("typingDetails");
                String typingName = null;
                String typingAvatar = null;
                String typingUserId = null;
                boolean typing = false;
                // First source: typingDetails, a map from user id to a details map; the first
                // other user whose isTyping is true supplies name, avatar and id, so with several
                // typists the first one met in the map's iteration wins.
                if (typingDetails instanceof Map) {
                    Iterator it = ((Map) typingDetails).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        String key = String.valueOf(entry.getKey());
                        if (!key.equals(chatActivity.currentUserId) && (entry.getValue() instanceof Map)) {
                            Map details = (Map) entry.getValue();
                            if (Boolean.TRUE.equals(details.get("isTyping"))) {
                                Object name = details.get("name");
                                Object avatar = details.get("avatar");
                                typingName = name != null ? String.valueOf(name) : null;
                                typingAvatar = avatar != null ? String.valueOf(avatar) : null;
                                typing = true;
                                typingUserId = key;
                                break;
                            }
                        }
                    }
                }
                // Fall back to a flat "typing" map, then to dotted "typing.<uid>" fields
                if (!typing) {
                    Object typingMap = conversation.get("typing");
                    if (typingMap instanceof Map) {
                        Iterator it2 = ((Map) typingMap).entrySet().iterator();
                        while (it2.hasNext()) {
                            Map.Entry entry = (Map.Entry) it2.next();
                            String key = String.valueOf(entry.getKey());
                            // Only a value that is exactly Boolean true counts; this source gives
                            // an id but no name or avatar.
                            if (!key.equals(chatActivity.currentUserId) && Boolean.TRUE.equals(entry.getValue())) {
                                typingUserId = key;
                                typing = true;
                                break;
                            }
                        }
                    }
                }
                if (!typing && conversation.getData() != null) {
                    Iterator it3 = conversation.getData().entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry entry = (Map.Entry) it3.next();
                        if (((String) entry.getKey()).startsWith("typing.") && !((String) entry.getKey()).equals("typing." + chatActivity.currentUserId) && Boolean.TRUE.equals(entry.getValue())) {
                            // The typing. prefix is stripped to get the id, e.g. typing.u1 gives
                            // u1; the current user's own key was skipped by the check above.
                            typingUserId = ((String) entry.getKey()).replace("typing.", "");
                            typing = true;
                            break;
                        }
                    }
                }
                boolean booleanExtra = chatActivity.getIntent().getBooleanExtra("is_group", false);
                String conversationId = chatActivity.conversationId;
                // A chat counts as a group when the is_group extra is set or the conversation id
                // starts with group_, e.g. group_abc with no extra is a group.
                boolean isGroupChat = booleanExtra || (conversationId != null && conversationId.startsWith("group_"));
                if (typing) {
                    if (typingUserId != null) {
                        // A cached user, when present, overrides names from typingDetails, trying
                        // displayName, then name, then username; an empty result keeps the earlier
                        // name.
                        User u = UserRepository.getInstance().getCachedUser(typingUserId);
                        if (u != null) {
                            String displayName;
                            if (!TextUtils.isEmpty(u.getDisplayName())) {
                                displayName = u.getDisplayName();
                            } else {
                                displayName = u.getName();
                            }
                            if (TextUtils.isEmpty(displayName)) {
                                displayName = u.getUsername();
                            }
                            if (!TextUtils.isEmpty(displayName)) {
                                typingName = displayName;
                            }
                            if (!TextUtils.isEmpty(u.getAvatarUrl())) {
                                typingAvatar = u.getAvatarUrl();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(typingName)) {
                        // If still empty, groups show "Someone" and direct chats the peer's
                        // userName.
                        typingName = isGroupChat ? "Someone" : chatActivity.userName;
                    }
                    if (TextUtils.isEmpty(typingAvatar)) {
                        // Direct chats take the avatar from userAvatarUrl, else from the
                        // user_avatar intent extra.
                        if (!isGroupChat) {
                            if (!TextUtils.isEmpty(chatActivity.userAvatarUrl)) {
                                typingAvatar = chatActivity.userAvatarUrl;
                            } else {
                                typingAvatar = chatActivity.getIntent().getStringExtra("user_avatar");
                            }
                        } else if (typingUserId != null) {
                            // Each element of mentionCandidates is read as a User and matched on uid
                            // or id. Its name is used only if the current name is empty or
                            // "Someone".
                            Iterator it4 = chatActivity.mentionCandidates.iterator();
                            while (it4.hasNext()) {
                                User member = (User) it4.next();
                                if (typingUserId.equals(member.getUid()) || typingUserId.equals(member.getId())) {
                                    if (TextUtils.isEmpty(typingName) || "Someone".equals(typingName)) {
                                        typingName = member.getDisplayName() != null ? member.getDisplayName() : member.getUsername();
                                    }
                                    typingAvatar = member.getAvatarUrl();
                                    break;
                                }
                            }
                        }
                    }
                }
                // Both are set on every conversation snapshot, so a false typing value also
                // reaches the indicator task.
                chatActivity.peerTyping = typing;
                // The last argument selects how ChatIndicatorTask uses its values: 0 here with
                // typing data, 1 below with call data.
                chatActivity.runOnUiThread(new ChatIndicatorTask(chatActivity, typing, typingName, typingAvatar, typingUserId, 0));
                // Call state is read only for group chats; direct chats post no call task.
                if (isGroupChat) {
                    String callId = conversation.getString("activeCallId");
                    String callStatus = conversation.getString("activeCallStatus");
                    String callType = conversation.getString("activeCallType");
                    String callerName = conversation.getString("activeCallCallerName");
                    // A call counts as active only with a non-empty activeCallId and a status of
                    // active, ongoing, ringing or calling in any letter case, e.g. id c1 with
                    // status ENDED gives false.
                    boolean callActive = (TextUtils.isEmpty(callId) || !("active".equalsIgnoreCase(callStatus) || "ongoing".equalsIgnoreCase(callStatus) || "ringing".equalsIgnoreCase(callStatus) || "calling".equalsIgnoreCase(callStatus))) ? false : true;
                    chatActivity.runOnUiThread(new ChatIndicatorTask(chatActivity, callActive, callId, callType, callerName, 1));
                    return;
                }
                return;
            }
            case 3: {
                QuerySnapshot querySnapshot = (QuerySnapshot) value;
                String activeId = ChatActivity.activeConversationId;
                // On error only the shimmer is hidden; the message list is not cleared.
                if (error != null) {
                    chatActivity.hideShimmer();
                    return;
                }
                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    // read_receipts_visible defaults to true and decides only whether isRead is
                    // written back; markConversationRead runs either way.
                    boolean readReceiptsVisible = chatActivity.getSharedPreferences("SangfyPrefs", 0).getBoolean("read_receipts_visible", true);
                    ArrayList unreadMessages = new ArrayList();
                    HashSet removedIds = new HashSet();
                    int size = querySnapshot.size();
                    boolean addedAtEnd = false;
                    boolean hasIncoming = false;
                    // First pass: addedAtEnd is set when any added document landed at the last
                    // index of the result, e.g. new index 49 in a result of 50.
                    for (DocumentChange change : querySnapshot.getDocumentChanges()) {
                        if (change.getType() == DocumentChange.Type.ADDED && change.getNewIndex() == size - 1) {
                            addedAtEnd = true;
                        }
                    }
                    for (DocumentChange change : querySnapshot.getDocumentChanges()) {
                        // 1 added, 2 modified, 3 removed.
                        int type = change.getType().ordinal() + 1;
                        DocumentSnapshot message = change.getDocument();
                        if (type == 3) {
                            // A removal from old index 0 is not recorded when a document was also
                            // added at the end in the same snapshot; every other removal goes into
                            // removedIds for MessageSyncTask.
                            if (!addedAtEnd || change.getOldIndex() != 0) {
                                removedIds.add(message.getId());
                            }
                        } else if (type == 1 || type == 2) {
                            String senderId = message.getString("senderId");
                            Boolean isRead = message.getBoolean("isRead");
                            // Only messages from other senders count; a missing isRead counts as
                            // unread, and any incoming add or change sets hasIncoming even if
                            // already read.
                            if (senderId != null && !senderId.equals(chatActivity.currentUserId)) {
                                if (isRead == null || !isRead) {
                                    unreadMessages.add(message);
                                }
                                hasIncoming = true;
                            }
                        }
                    }
                    if (chatActivity.isForeground) {
                        if (!unreadMessages.isEmpty()) {
                            if (readReceiptsVisible) {
                                // All unread messages are updated in one batch; the task returned
                                // by commit is not observed.
                                WriteBatch batch = chatActivity.firestore.batch();
                                Iterator it5 = unreadMessages.iterator();
                                while (it5.hasNext()) {
                                    batch.update(((DocumentSnapshot) it5.next()).getReference(), "isRead", Boolean.TRUE);
                                }
                                batch.commit();
                            }
                            chatActivity.markConversationRead();
                        } else if (hasIncoming) {
                            chatActivity.markConversationRead();
                        }
                    }
                    // The full document list is copied and passed with removedIds to
                    // MessageSyncTask, which runs on chatActivity.executor rather than inside this
                    // callback.
                    MessageSyncTask messageSyncTask = new MessageSyncTask(chatActivity, new ArrayList(querySnapshot.getDocuments()), removedIds, 0);
                    chatActivity.executor.execute(messageSyncTask);
                    return;
                }
                // A null or empty result clears the list, refreshes the adapter, hides the shimmer
                // and caches the now-empty list.
                chatActivity.hasMessages = false;
                ArrayList messages = chatActivity.messages;
                if (messages != null) {
                    messages.clear();
                }
                RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                chatActivity.hideShimmer();
                BooleanCallback cache = BooleanCallback.getInstance();
                String conversationId = chatActivity.conversationId;
                cache.cacheMessages(chatActivity, conversationId, chatActivity.messages);
                // Block state combines the activity flags with BlockManager; with no block in
                // either direction the follow check runs, otherwise the input state is updated.
                boolean blockedByPeer = chatActivity.blockedByMe || BlockManager.getInstance().isBlockedBy(chatActivity.userId);
                boolean blockingPeer = chatActivity.blockingMe || BlockManager.getInstance().isBlocked(chatActivity.userId);
                if (!blockedByPeer && !blockingPeer) {
                    chatActivity.checkFollowingAndShow(chatActivity.userName);
                    return;
                } else {
                    chatActivity.updateChatInputState();
                    return;
                }
            }
            default: {
                // Profile branch, reached for any kind other than 0 to 3.
                DocumentSnapshot profile = (DocumentSnapshot) value;
                String activeId = ChatActivity.activeConversationId;
                // Errors are not checked separately here; a null or absent snapshot returns early.
                if (profile == null || !profile.exists()) {
                    return;
                }
                String username = profile.getString("username");
                // Official status is only ever switched on, once, for non-group chats, and
                // showRepliesDisabled runs at that moment.
                if (!chatActivity.isGroup && !chatActivity.isOfficialAccount && ThemeUtils.isOfficialChat(chatActivity.conversationId, chatActivity.userId, username)) {
                    chatActivity.isOfficialAccount = true;
                    chatActivity.showRepliesDisabled();
                }
                String displayName = profile.getString("displayName");
                // Name falls back from displayName to name to username; an empty result keeps the
                // existing userName.
                if (TextUtils.isEmpty(displayName)) {
                    displayName = profile.getString("name");
                }
                if (TextUtils.isEmpty(displayName)) {
                    displayName = profile.getString("username");
                }
                if (!TextUtils.isEmpty(displayName)) {
                    chatActivity.userName = displayName;
                    TextView nameView = chatActivity.userNameView;
                    if (nameView != null) {
                        nameView.setText(displayName);
                    }
                }
                String avatarUrl = profile.getString("avatarUrl");
                // Avatar fields are tried in order avatarUrl, photoUrl, avatar, userAvatar; the
                // placeholder resource is used while loading and on error.
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = profile.getString("photoUrl");
                }
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = profile.getString("avatar");
                }
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = profile.getString("userAvatar");
                }
                if (!TextUtils.isEmpty(avatarUrl)) {
                    chatActivity.userAvatarUrl = avatarUrl;
                    if (chatActivity.userAvatarView != null) {
                        Glide.with(chatActivity).load(avatarUrl).placeholder(chatActivity.placeholderAvatarRes).error(chatActivity.placeholderAvatarRes).into(chatActivity.userAvatarView);
                    }
                }
                // Official accounts hide the online dot, show the badge and return before
                // presence, read receipts, verification, gender and refreshReadReceiptVisibility
                // are handled.
                if (chatActivity.isOfficialAccount) {
                    View onlineDot = chatActivity.onlineDot;
                    if (onlineDot != null) {
                        onlineDot.setVisibility(View.GONE);
                    }
                    ImageView badge = chatActivity.verifiedBadge;
                    if (badge != null) {
                        badge.setVisibility(View.VISIBLE);
                    }
                    chatActivity.updateStatusText();
                    return;
                }
                Boolean isOnline = profile.getBoolean("isOnline");
                // isOnline falls back to online, and an explicit value wins over lastActiveAt.
                if (isOnline == null) {
                    isOnline = profile.getBoolean("online");
                }
                Timestamp lastActiveAt = profile.getTimestamp("lastActiveAt");
                boolean booleanValue;
                if (isOnline != null) {
                    booleanValue = isOnline.booleanValue();
                } else if (lastActiveAt != null) {
                    // Activity within the last five minutes counts as online
                    long elapsed = System.currentTimeMillis() - lastActiveAt.toDate().getTime();
                    // Up to one minute in the future is also accepted, e.g. elapsed -30000 is
                    // online while -90000 and 300000 are not.
                    booleanValue = elapsed >= -60000 && elapsed < 300000;
                } else {
                    booleanValue = false;
                }
                // Any block in either direction forces the peer to show as offline.
                if (BlockManager.getInstance().isBlockedEither(chatActivity.userId)) {
                    booleanValue = false;
                }
                chatActivity.peerOnline = booleanValue;
                View onlineDot = chatActivity.onlineDot;
                if (onlineDot != null) {
                    onlineDot.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
                }
                Boolean readReceiptVisible = profile.getBoolean("readReceiptVisible");
                // A missing readReceiptVisible field means read receipts are enabled.
                if (readReceiptVisible != null) {
                    chatActivity.directReadReceiptsEnabled = readReceiptVisible;
                } else {
                    chatActivity.directReadReceiptsEnabled = true;
                }
                Boolean isVerified = profile.getBoolean("isVerified");
                ImageView badge = chatActivity.verifiedBadge;
                if (badge != null) {
                    // flag is still true here, so a true isVerified is the only way the badge
                    // becomes visible.
                    if (isVerified != null && isVerified.booleanValue()) {
                        flag = false;
                    }
                    badge.setVisibility(flag ? View.GONE : View.VISIBLE);
                }
                String gender = profile.getString("gender");
                // Gender falls back from gender to Gender to user_gender and is cached only when
                // non-empty.
                if (TextUtils.isEmpty(gender)) {
                    gender = profile.getString("Gender");
                }
                if (TextUtils.isEmpty(gender)) {
                    gender = profile.getString("user_gender");
                }
                if (!TextUtils.isEmpty(gender)) {
                    GenderCache.cacheGender(chatActivity, chatActivity.userId, gender);
                }
                chatActivity.refreshReadReceiptVisibility();
                chatActivity.updateStatusText();
                return;
            }
        }
    }

    /**
     * kind selects the branch in onEvent: 0 to 3 each have their own branch, and any other value
     * runs the profile branch.
     */
    public ChatUpdateListener(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.chatActivity = chatActivity;
    }
}
