/*
 * Cleans up after a dialog closes, with mode selecting one of three cleanups. Mode 0 clears the
 * ChatActivity's active-dialog reference if it still points at this dialog, stops any video and
 * deletes a view-once message. Mode 1 cancels a pending Runnable on a Handler and detaches a
 * UsernameWatcher from an EditText. Other modes stop the fragment's video and, for a view-once
 * message with a known conversation, purge its cached media and update the stored message.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.List;
import androidx.appcompat.app.AlertDialog;

public final class MediaDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    /**
     * Typed per mode: target is a ChatActivity, a Runnable array or a MessagesFragment, and extra
     * is the AlertDialog, a Handler or the Conversation, in that order.
     */
    public final Object target;
    public final View view;

    public final Object payload;
    public final Object extra;

    /**
     * Always builds a mode-2 listener, with extra set to the conversation.
     */
    public MediaDismissListener(MessagesFragment fragmentObj, VideoView videoViewObj, Message messageObj, Conversation conversationObj, boolean z) {
        this.mode = 2;
        this.target = fragmentObj;
        this.view = videoViewObj;
        this.payload = messageObj;
        this.extra = conversationObj;
    }

    public MediaDismissListener(Object targetObj, Object extraObj, View viewObj, Object payloadObj, int modeVal) {
        this.mode = modeVal;
        this.target = targetObj;
        this.extra = extraObj;
        this.view = viewObj;
        this.payload = payloadObj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object targetObj = this.target;
        Object extraObj = this.extra;
        View viewObj = this.view;
        Object payloadObj = this.payload;
        switch (this.mode) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) targetObj;
                // The comparison is by identity, so a different dialog stored in activeDialog is
                // left in place.
                if (chatActivity.activeDialog == ((AlertDialog) extraObj)) {
                    chatActivity.activeDialog = null;
                }
                VideoView videoView = (VideoView) viewObj;
                if (videoView != null) {
                    // Any exception from stopPlayback is swallowed, so cleanup still goes on to
                    // the view-once check.
                    try {
                        videoView.stopPlayback();
                    } catch (Exception unused) {
                    }
                }
                Message message = (Message) payloadObj;
                // The constant is the receiver, so a null view mode simply does not match, and
                // case is ignored.
                if ("view_once".equalsIgnoreCase(message.getViewMode())) {
                    String messageId = message.getId();
                    String mediaUrl = message.getMediaUrl();
                    message.getType();
                    chatActivity.deleteMessage(messageId, mediaUrl);
                    return;
                }
                return;
            case 1:
                List list = EditProfileActivity.INTERESTS;
                // Index 0 of the holder array holds the pending Runnable, and null there means
                // nothing is removed.
                Runnable runnable = ((Runnable[]) targetObj)[0];
                if (runnable != null) {
                    ((Handler) extraObj).removeCallbacks(runnable);
                }
                ((EditText) viewObj).removeTextChangedListener((UsernameWatcher) payloadObj);
                return;
            default:
                MessagesFragment messagesFragment = (MessagesFragment) targetObj;
                messagesFragment.getClass();
                VideoView videoView2 = (VideoView) viewObj;
                if (videoView2 != null) {
                    try {
                        videoView2.stopPlayback();
                    } catch (Exception unused2) {
                    }
                }
                Message message2 = (Message) payloadObj;
                if ("view_once".equalsIgnoreCase(message2.getViewMode())) {
                    Conversation conversation = (Conversation) extraObj;
                    // Without a conversation, the view-once message is neither purged nor updated.
                    if (conversation != null) {
                        String id = message2.getMediaUrl();
                        // The message's media URL is the key passed to purgeMedia.
                        MediaDataManager.getInstance().purgeMedia(id);
                        // Once viewed, the media reference is removed from the stored message.
                        messagesFragment.firestore.collection("conversations").document(conversation.getId()).collection("messages").document(message2.getId()).update("mediaUrl", null, "text", "🔒 View Once media expired");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
