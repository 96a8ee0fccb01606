/*
 * Routes several ChatActivity callbacks through one object bound to the activity. Mention picks
 * rewrite the message input, reply requests open the reply preview, window insets pad the view and
 * may post a delayed task, and async results are dispatched by kind. Each handler works on the
 * activity's own fields and views (input field, suggestion card, message list and adapter) rather
 * than on state of its own.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.User;

import java.util.List;

/**
 * One class serves several callback interfaces; kind only matters in onResult, where 3 means a
 * microphone permission result, 5 the peer lookup's outcome, and any other value a list of picked
 * media.
 */
public final class ChatActivityCallbacks implements MentionSelectionListener, androidx.core.view.OnApplyWindowInsetsListener, ResultCallback4, ThemeRefreshCallback {
    /**
     * Activity that every callback acts on; fixed at construction.
     */
    public final ChatActivity activity;
    /**
     * Read only by onResult; the other callbacks behave the same for every value.
     */
    public final int kind;
    public ChatActivityCallbacks(ChatActivity a, int k) {
        this.kind = k;
        activity = a;
    }

    // Replaces the partial @mention before the cursor with the chosen username.
    @Override
    public void onMentionSelected(User user) {
        String activeId = ChatActivity.activeConversationId;
        ChatActivity chatActivity = activity;
        // Throws NullPointerException here if the activity is null, before any view is touched.
        chatActivity.getClass();
        // A null or empty username returns early, leaving both the input and the suggestion card
        // as they were.
        if (TextUtils.isEmpty(user.getUsername())) {
            return;
        }
        EditText editText = (EditText) chatActivity.findViewById(R.id.etMessageInput);
        if (editText != null) {
            String string = editText.getText().toString();
            // Without a selection the cursor position is what these steps use as the end of the
            // partial mention.
            int selectionStart = editText.getSelectionStart();
            // 64 is the '@' character; only the text up to the cursor is searched, clamped to the
            // text length, so for "hi @jo" with cursor 6 the index is 3.
            int lastIndexOf = string.substring(0, Math.min(selectionStart, string.length())).lastIndexOf(64);
            if (lastIndexOf != -1) {
                // Keeps the text before the '@' and the text from the cursor on, dropping the
                // partial name between them.
                String substring = string.substring(0, lastIndexOf);
                String substring2 = string.substring(selectionStart);
                String str = "@" + user.getUsername() + " ";
                // Example: "hi @jo" with cursor 6 and username "john" becomes "hi @john " followed
                // by whatever came after the cursor.
                editText.setText(substring + str + substring2);
                // Cursor lands just after the mention and its trailing space, 9 in the example,
                // clamped to the new text length.
                int length = substring.length() + str.length();
                editText.setSelection(Math.max(0, Math.min(length, editText.getText().length())));
            }
            // The card is hidden even when no '@' was found and the text was left unchanged.
            View view = chatActivity.mentionSuggestionsCard;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void onReplyRequested(Message message) {
        String activeId = ChatActivity.activeConversationId;
        // All reply work is left to the activity, which receives the chosen message.
        activity.showReplyPreview(message);
    }

    /**
     * Only a true flag posts ChatViewTask kind 13 to the UI thread; false does nothing.
     */
    public void refreshIfNeeded(boolean z) {
        String activeId = ChatActivity.activeConversationId;
        ChatActivity chatActivity = activity;
        chatActivity.getClass();
        if (z) {
            chatActivity.runOnUiThread(new ChatViewTask(chatActivity, 13));
        }
    }

    @Override
    public void onResult(Object obj) {
        ChatActivity chatActivity = activity;
        switch (kind) {
            case 3:
                Boolean bool = (Boolean) obj;
                String activeId = ChatActivity.activeConversationId;
                chatActivity.getClass();
                // Granted starts recording at once; denied only shows a short toast and nothing is
                // retried.
                if (bool.booleanValue()) {
                    chatActivity.startVoiceRecording();
                    return;
                } else {
                    Toast.makeText(chatActivity, "Microphone permission is required to record voice messages.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 5:
                // The peer lookup at start (ChatActivity) reports a failed start as false.
                refreshIfNeeded((Boolean) obj);
                return;
            default:
                // Every kind other than 3 or 5 lands here, so the result must be a List or the
                // cast throws.
                ChatActivity.handlePickedMedia(chatActivity, (List) obj);
                return;
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat windowInsets) {
        String activeId = ChatActivity.activeConversationId;
        ChatActivity chatActivity = activity;
        chatActivity.getClass();
        // The system-window bottom inset is the keyboard's while it is shown, else the navigation
        // bar's; the keyboard counts as up when it exceeds the stable inset.
        int imeBottom = windowInsets.getSystemWindowInsetBottom() > windowInsets.getStableInsetBottom() ? windowInsets.getSystemWindowInsetBottom() : 0;
        // The padding takes the full bottom inset either way, so the view sits above the keyboard
        // or the navigation bar.
        int bottomPadding = windowInsets.getSystemWindowInsetBottom();
        v.setPadding(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), bottomPadding);
        // Only with the keyboard up and at least one message is ChatViewTask kind 8 posted, 100 ms
        // later, on the message list.
        if (imeBottom > 0 && chatActivity.messagesList != null) {
            MessageAdapter memberCache = chatActivity.messageAdapter;
            if (memberCache != null && memberCache.getItemCount() > 0) {
                chatActivity.messagesList.postDelayed(new ChatViewTask(chatActivity, 8), 100L);
            }
        }
        // Returning CONSUMED stops these insets from being passed on to child views, so only this
        // view is padded.
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }
}
