/*
 * Merges Firestore message snapshots into ChatActivity's message list in two passes of the same
 * class. Mode 0 turns each DocumentSnapshot into a Message with buildMessage, drops nulls, and
 * hands a new mode-1 task with the results and the same removed-id set to runOnUiThread. Any other
 * mode works on the activity while it is alive. When shouldAutoScroll was set it rebuilds the list
 * wholesale; otherwise it applies removals, replacements and insertions one at a time, each with
 * the matching adapter notification. Both paths end by hiding the shimmer, caching the list and
 * refreshing the chat input according to block state.
 */
package unnamed;

import android.media.SoundPool;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class MessageSyncTask implements Runnable {
    /**
     * 0 builds messages; any other value applies them to the activity.
     */
    public final int mode;
    public final ChatActivity activity;
    /**
     * Ids to remove; only the incremental path reads it.
     */
    public final HashSet removedIds;
    /**
     * Holds DocumentSnapshots in mode 0 and built Message objects otherwise.
     */
    public final ArrayList items;

    public MessageSyncTask(ChatActivity chatActivity, ArrayList items, HashSet removedIds, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
        this.items = items;
        this.removedIds = removedIds;
    }

    @Override
    public final void run() {
        HashSet hashSet = this.removedIds;
        ArrayList arrayList = this.items;
        ChatActivity chatActivity = this.activity;
        switch (this.mode) {
            case 0: {
                String activeId = ChatActivity.activeConversationId;
                chatActivity.getClass();
                ArrayList built = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Message message = chatActivity.buildMessage((DocumentSnapshot) it.next());
                    if (message != null) {
                        built.add(message);
                    }
                }
                // Building finishes before the post, so the second pass sees only non-null
                // messages together with the untouched removed-id set.
                chatActivity.runOnUiThread(new MessageSyncTask(chatActivity, built, hashSet, 1));
                return;
            }
            default: {
                String activeId = ChatActivity.activeConversationId;
                // Once the activity is finishing or destroyed nothing is touched, not even the
                // cache.
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    boolean reload = chatActivity.shouldAutoScroll;
                    // The flag is cleared as soon as it is read, so only the first pass after it
                    // was set takes the full rebuild.
                    chatActivity.shouldAutoScroll = false;
                    if (reload) {
                        arrayList.size();
                        if (!arrayList.isEmpty()) {
                            // The oldest loaded time comes from the first incoming message; an
                            // empty snapshot leaves it as it was.
                            chatActivity.oldestLoadedMillis = ((Message) arrayList.get(0)).getCreatedAtMillis();
                        }
                        // Uploading messages that have a local media URI are set aside so the
                        // rebuild keeps them, appended after the snapshot.
                        ArrayList pendingUploads = new ArrayList();
                        ArrayList<Message> currentMessages = chatActivity.messages;
                        if (currentMessages != null) {
                            for (Message pending : currentMessages) {
                                if (pending != null && pending.isUploading() && pending.getLocalMediaUri() != null) {
                                    pendingUploads.add(pending);
                                }
                            }
                        }
                        // A snapshot with the same ids, read states and texts needs no redraw
                        boolean unchanged = false;
                        // Example: 10 messages shown, 2 of them pending uploads, and 8 incoming.
                        // The sizes match (8 = 10 - 2), so incoming indices 0 to 7 are compared
                        // with shown indices 0 to 7. The check is skipped until the initial load
                        // is done.
                        if (chatActivity.initialLoadDone
                                && arrayList.size() == chatActivity.messages.size() - pendingUploads.size()) {
                            unchanged = true;
                            for (int index = 0; index < arrayList.size(); index++) {
                                Message incoming = (Message) arrayList.get(index);
                                Message existing;
                                if (index < chatActivity.messages.size()) {
                                    existing = chatActivity.messages.get(index);
                                } else {
                                    existing = null;
                                }
                                if (existing == null
                                        || !TextUtils.equals(incoming.getId(), existing.getId())
                                        || incoming.isRead() != existing.isRead()
                                        || !TextUtils.equals(incoming.getText(), existing.getText())) {
                                    unchanged = false;
                                    break;
                                }
                            }
                        }
                        if (!unchanged) {
                            // The list object is refilled in place, snapshot first and pending
                            // uploads last, and the view then jumps to the final item.
                            chatActivity.messages.clear();
                            chatActivity.messages.addAll(arrayList);
                            chatActivity.messages.addAll(pendingUploads);
                            RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (chatActivity.messagesList != null && !chatActivity.messages.isEmpty()) {
                                chatActivity.messagesList.scrollToPosition(chatActivity.messages.size() - 1);
                            }
                        }
                    } else {
                        // Each removed id deletes at most one entry: the list is scanned from the
                        // end, and the scan stops at the first match, whose index goes to
                        // notifyItemRemoved.
                        if (!hashSet.isEmpty()) {
                            Iterator idIterator = hashSet.iterator();
                            while (idIterator.hasNext()) {
                                String removedId = (String) idIterator.next();
                                if (removedId != null && chatActivity.messages != null) {
                                    int index = chatActivity.messages.size();
                                    while (true) {
                                        index--;
                                        if (index < 0) {
                                            break;
                                        }
                                        Message reference = chatActivity.messages.get(index);
                                        if (reference != null && removedId.equals(reference.getId())) {
                                            chatActivity.messages.remove(index);
                                            RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                                            if (adapter != null) {
                                                adapter.notifyItemRemoved(index);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        RecyclerView recyclerView = chatActivity.messagesList;
                        LinearLayoutManager layoutManager;
                        if (recyclerView != null) {
                            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        } else {
                            layoutManager = null;
                        }
                        // Measured after removals and before any insertion. With 20 messages, a
                        // last visible position of 16 or more counts as near the bottom, and so
                        // does a missing list or layout manager.
                        boolean nearBottom = layoutManager == null
                                || layoutManager.findLastVisibleItemPosition() >= chatActivity.messages.size() - 4;
                        // The newest creation time among messages that are not uploading, or 0
                        // when there are none; it decides which incoming messages can trigger the
                        // sound.
                        long latestMillis = 0;
                        if (chatActivity.messages != null) {
                            for (Message existing : chatActivity.messages) {
                                if (existing != null && !existing.isUploading() && existing.getCreatedAtMillis() > latestMillis) {
                                    latestMillis = existing.getCreatedAtMillis();
                                }
                            }
                        }
                        boolean playSound = false;
                        for (Message incoming : (ArrayList<Message>) arrayList) {
                            // Messages with a null or empty id are skipped entirely.
                            if (incoming != null && !TextUtils.isEmpty(incoming.getId())) {
                                int position = -1;
                                // An exact id match is handled as a replacement, so a message
                                // already on screen never plays the sound or scrolls.
                                for (int index = 0; index < chatActivity.messages.size(); index++) {
                                    Message existing = chatActivity.messages.get(index);
                                    if (existing != null && incoming.getId().equals(existing.getId())) {
                                        position = index;
                                        break;
                                    }
                                }
                                // A message sent from this device replaces its local placeholder
                                if (position == -1 && incoming.isSentByMe()) {
                                    for (int index = chatActivity.messages.size() - 1; index >= 0; index--) {
                                        Message placeholder = chatActivity.messages.get(index);
                                        // Only placeholders are candidates, searched from the
                                        // newest end. One matches when the types are equal and
                                        // either the texts match, the media URLs match, or it has
                                        // a local media URI while the incoming message has a media
                                        // URL.
                                        if (placeholder != null && (placeholder.isUploading()
                                                || (placeholder.getId() != null && placeholder.getId().startsWith("temp_")))) {
                                            boolean sameType = TextUtils.equals(placeholder.getType(), incoming.getType());
                                            boolean sameText = TextUtils.equals(placeholder.getText(), incoming.getText());
                                            boolean sameMedia = TextUtils.equals(placeholder.getMediaUrl(), incoming.getMediaUrl())
                                                    || (!TextUtils.isEmpty(placeholder.getLocalMediaUri())
                                                    && !TextUtils.isEmpty(incoming.getMediaUrl()));
                                            if (sameType && (sameText || sameMedia)) {
                                                position = index;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (position != -1) {
                                    chatActivity.messages.set(position, incoming);
                                    RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(position);
                                    }
                                } else if (!chatActivity.messages.isEmpty() && incoming.getCreatedAtMillis() < chatActivity.messages.get(0).getCreatedAtMillis()) {
                                    chatActivity.messages.add(0, incoming);
                                    chatActivity.oldestLoadedMillis = Math.min(chatActivity.oldestLoadedMillis, incoming.getCreatedAtMillis());
                                    RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                                    if (adapter != null) {
                                        adapter.notifyItemInserted(0);
                                    }
                                } else {
                                    // New messages go before the trailing uploads
                                    int insertAt = chatActivity.messages.size();
                                    // Example: [A, B, U1, U2], with U1 and U2 uploading, gives
                                    // insertAt 2, so the new message lands between B and U1. A
                                    // null entry also stops the walk.
                                    while (insertAt > 0) {
                                        Message last = chatActivity.messages.get(insertAt - 1);
                                        if (last == null || !last.isUploading()) {
                                            break;
                                        }
                                        insertAt--;
                                    }
                                    chatActivity.messages.add(insertAt, incoming);
                                    RecyclerView.Adapter adapter = chatActivity.messageAdapter;
                                    if (adapter != null) {
                                        adapter.notifyItemInserted(insertAt);
                                    }
                                    // Example: with latestMillis 100000, a message from someone
                                    // else created at 97000 or later sets the flag, and one at
                                    // 96999 does not. With latestMillis 0 every such message
                                    // qualifies.
                                    if (!incoming.isSentByMe() && !incoming.isDeleted() && (latestMillis == 0 || incoming.getCreatedAtMillis() >= latestMillis - 3000)) {
                                        playSound = true;
                                    }
                                    // Own messages always scroll; others scroll only if the list
                                    // was near the bottom before this batch.
                                    if (incoming.isSentByMe() || nearBottom) {
                                        RecyclerView list = chatActivity.messagesList;
                                        if (list != null) {
                                            list.smoothScrollToPosition(chatActivity.messages.size() - 1);
                                        }
                                    }
                                }
                            }
                        }
                        // The sound plays at most once per batch, and only while the activity is
                        // in the foreground.
                        if (playSound && chatActivity.isForeground && !chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                            try {
                                SoundPool soundPool = chatActivity.soundPool;
                                if (soundPool != null) {
                                    int soundId = chatActivity.pendingIndex;
                                    if (soundId != 0) {
                                        // A pendingIndex of 0 skips playback; otherwise both
                                        // volumes are 0.95, priority 1, no loop, normal rate. Any
                                        // exception is dropped, so the steps below still run.
                                        soundPool.play(soundId, 0.95f, 0.95f, 1, 0, 1.0f);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Runs after either path, so the cache gets the list as this pass left it.
                    chatActivity.hideShimmer();
                    BooleanCallback messageCache = BooleanCallback.getInstance();
                    messageCache.cacheMessages(chatActivity, chatActivity.conversationId, chatActivity.messages);
                    // Each flag combines the activity's own field with BlockManager's answer for
                    // userId; if either is true, the input state is refreshed instead of running
                    // the follow check.
                    boolean blocked = chatActivity.blockedByMe
                            || BlockManager.getInstance().isBlockedBy(chatActivity.userId);
                    boolean blockedOther = chatActivity.blockingMe
                            || BlockManager.getInstance().isBlocked(chatActivity.userId);
                    if (!blocked && !blockedOther) {
                        chatActivity.checkFollowingAndShow(chatActivity.userName);
                    } else {
                        chatActivity.updateChatInputState();
                    }
                }
                return;
            }
        }
    }
}
