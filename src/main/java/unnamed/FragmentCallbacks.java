package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;

import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.User;

import java.util.List;
import java.util.Set;

/**
 * The Messages tab's callbacks in one class: picked media for the wide-layout chat, conversation
 * row taps and selection changes, a chosen @mention and a swipe-to-reply.
 */
public final class FragmentCallbacks implements ActivityResultCallback, MentionSelectionListener {
    public final MessagesFragment fragment;

    public FragmentCallbacks(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    // Media picked for the open chat: each item is sent as permanent with no caption.
    @Override
    public final void onActivityResult(Object result) {
        if (!(result instanceof List) || fragment.getContext() == null) {
            return;
        }
        for (Object item : (List) result) {
            Uri uri = (Uri) item;
            String mime = fragment.requireContext().getContentResolver().getType(uri);
            boolean isVideo = fragment.isVideo(uri, mime);
            fragment.sendTabletMedia(uri, isVideo, isVideo ? fragment.getVideoDuration(uri) : null, "", "permanent");
        }
    }

    // A row tap: the wide layout opens the chat in its pane, a phone opens ChatActivity.
    public final void onConversationClick(Conversation conv) {
        if (fragment.tabletChatPane != null) {
            fragment.selectConversation(conv);
        } else {
            fragment.openChat(conv);
        }
    }

    public final void onSelectionChanged(Set selectedIds) {
        if (fragment.selectedCountText != null) {
            fragment.selectedCountText.setText(selectedIds.size() + " selected");
        }
    }

    // Replaces the partial @mention before the cursor with the chosen username.
    @Override
    public final void onMentionSelected(User user) {
        EditText input = fragment.tabletChatMessageInput;
        if (input == null || TextUtils.isEmpty(user.getUsername())) {
            return;
        }
        String text = input.getText().toString();
        int cursor = Math.max(0, input.getSelectionStart());
        int at = text.lastIndexOf('@', Math.max(0, cursor - 1));
        if (at < 0) {
            return;
        }
        String updated = text.substring(0, at) + "@" + user.getUsername() + " " + text.substring(cursor);
        input.setText(updated);
        input.setSelection(Math.min(updated.length(), at + user.getUsername().length() + 2));
        fragment.showMentionSuggestions(null);
    }

    public final void onReplyRequested(Message message) {
        fragment.showReplyPreview(message);
    }
}
