/*
 * Runs one chat-screen task, chosen by the kind given at construction, by reading and writing
 * ChatActivity's fields directly. UI kinds change views, so they belong on the main thread.
 * Executor kinds either start Firestore reads, whose results go to ChatActionListener2 (kind 6 for
 * the conversation, kind 9 for the peer's device), or store their results on the activity (the
 * SoundPool with its sound ids, and the key pair).
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;

/**
 * The chat screen's small tasks, by kind. UI kinds: 0 hides the older-messages spinner, 1 and 8
 * scroll to the newest message, 2 hides the active-call banner, 5 ends the typing state, 9 shows
 * the official-account notice instead of the input, 10 hides the reply preview, 13 rebinds the
 * list, 14 reapplies the block state, 15 hides the voice bar. Executor kinds: 3 loads the group
 * members for @mentions, 4 fetches the peer's public key, 11 loads the send/receive sounds, 12
 * loads my key pair.
 */
public final class ChatViewTask implements Runnable {
    public final ChatActivity activity;
    public final int kind;

    public ChatViewTask(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatActivity a = this.activity;
        switch (kind) {
            case 0:
                // Alpha is set back to 1 so the view is fully opaque when it is shown again.
                if (a.olderMessagesLoader != null) {
                    a.olderMessagesLoader.setVisibility(View.GONE);
                    a.olderMessagesLoader.setAlpha(1f);
                }
                return;
            case 1:
            case 8:
                // The last index, item count minus 1, is the newest message. With no items there
                // is no scroll, since -1 is not a valid position.
                if (a.messagesList != null && a.messageAdapter != null && a.messageAdapter.getItemCount() > 0) {
                    a.messagesList.smoothScrollToPosition(a.messageAdapter.getItemCount() - 1);
                }
                return;
            case 2:
                if (a.activeCallBanner != null) {
                    a.activeCallBanner.setVisibility(View.GONE);
                    a.activeCallBanner.setAlpha(1f);
                }
                return;
            case 3:
                // A chat is treated as a group if the intent extra says so or the id starts with
                // "group_". For example, "group_x" counts even without the extra.
                boolean group = a.getIntent().getBooleanExtra("is_group", false) || (a.conversationId != null && a.conversationId.startsWith("group_"));
                if (group && !TextUtils.isEmpty(a.conversationId)) {
                    a.firestore.collection("conversations").document(a.conversationId).get().addOnSuccessListener(new ChatActionListener2(a, 6));
                }
                return;
            case 4:
                if (!TextUtils.isEmpty(a.userId)) {
                    // Only one active device document is requested, and ChatActionListener2 kind 9
                    // handles the result.
                    a.firestore.collection("users").document(a.userId).collection("devices").whereEqualTo("isActive", true).limit(1L).get().addOnSuccessListener(new ChatActionListener2(a, 9));
                }
                return;
            case 5:
                a.setTypingStatus(false);
                return;
            case 9:
                // The request banner is reused for the official notice. Its text and its accept,
                // block and delete buttons change only when the banner exists.
                if (a.chatInputLayout != null) a.chatInputLayout.setVisibility(View.GONE);
                if (a.senderRequestNotice != null) a.senderRequestNotice.setVisibility(View.GONE);
                if (a.requestBanner != null) {
                    a.requestBanner.setVisibility(View.VISIBLE);
                    if (a.requestNoticeText != null) {
                        a.requestNoticeText.setText("📢 Official Sangfy Channel\nReplies are disabled for this account.");
                    }
                    if (a.acceptRequestButton != null) a.acceptRequestButton.setVisibility(View.GONE);
                    if (a.blockRequestButton != null) a.blockRequestButton.setVisibility(View.GONE);
                    if (a.deleteRequestButton != null) a.deleteRequestButton.setVisibility(View.GONE);
                }
                return;
            case 10:
                if (a.replyPreview != null) {
                    a.replyPreview.setVisibility(View.GONE);
                    a.replyPreview.setAlpha(1f);
                    a.replyPreview.setTranslationY(0f);
                }
                return;
            case 11:
                // pendingCount holds the sent-message sound and pendingIndex the received one.
                SoundPool pool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
                a.pendingCount = pool.load(a, R.raw.notification_sound, 1);
                a.pendingIndex = pool.load(a, R.raw.notification_sound, 1);
                a.soundPool = pool;
                return;
            case 12:
                // The key pair is created at most once per activity, and not at all while the user
                // id is empty.
                if (!TextUtils.isEmpty(a.currentUserId) && a.myKeyPair == null) {
                    a.myKeyPair = SecureMessenger.getInstance().getOrCreateKeyPair(a, a.currentUserId);
                }
                return;
            case 13:
                if (a.messageAdapter != null) a.messageAdapter.notifyDataSetChanged();
                return;
            case 14:
                a.updateChatInputState();
                return;
            // The default covers kind 15 and every unlisted kind, including 6 and 7.
            default:
                a.hideVoiceRecordingBar();
                return;
        }
    }
}
