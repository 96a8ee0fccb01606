/*
 * Click handler shared by a chat screen's video, voice and info buttons, chosen by mode: 0 starts
 * a video call, 1 a voice call, and any other value opens group info or a user profile. The two
 * call modes run the same checks in order and stop at the first that fails, showing a toast:
 * official account, group participation, a block in either direction, a pending message request,
 * then a usable user id. Group chats go to createGroupCall and one-to-one chats go to startCall,
 * both through the CallManager singleton.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

public final class ChatCallClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatActivity activity;
    /**
     * Passed as the last call argument and, in the info mode, as the user_avatar extra.
     */
    public final String fallbackText;

    public ChatCallClickListener(ChatActivity activity, String fallbackText, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fallbackText = fallbackText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ChatActivity chatActivity = this.activity;
                // Checked first, so official accounts get this toast even in groups.
                if (chatActivity.isOfficialAccount) {
                    Toast.makeText(chatActivity, "Calls are disabled for official Velora accounts.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (chatActivity.isGroup) {
                    // A false scrollToBottomOnSend is reported as no longer being a participant.
                    if (!chatActivity.scrollToBottomOnSend) {
                        Toast.makeText(chatActivity, "You are no longer a participant in this group.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty user name becomes "Group Call" and an empty fallbackText becomes
                    // "", so a null fallbackText is never passed here.
                    CallManager.getInstance().createGroupCall(chatActivity, chatActivity.conversationId, !TextUtils.isEmpty(chatActivity.userName) ? chatActivity.userName : "Group Call", "video", chatActivity.participants, TextUtils.isEmpty(this.fallbackText) ? "" : this.fallbackText);
                    return;
                } else if (BlockManager.getInstance().isBlockedEither(chatActivity.userId)) {
                    Toast.makeText(chatActivity, "User is unavailable for calls.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (chatActivity.pendingRequestFlag || ((view = chatActivity.senderRequestNotice) != null && view.getVisibility() == View.VISIBLE) || ((view = chatActivity.requestBanner) != null && view.getVisibility() == View.VISIBLE)) {
                    Toast.makeText(chatActivity, "📩 You cannot make calls until the message request is accepted.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (chatActivity.userId != null && !chatActivity.userId.isEmpty()) {
                    CallManager.getInstance().startCall(chatActivity, chatActivity.userId, chatActivity.userName, this.fallbackText, "video");
                    return;
                } else {
                    Toast.makeText(chatActivity, "Cannot start video call", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 1: {
                ChatActivity chatActivity = this.activity;
                if (chatActivity.isOfficialAccount) {
                    Toast.makeText(chatActivity, "Calls are disabled for official Velora accounts.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (chatActivity.isGroup) {
                    if (!chatActivity.scrollToBottomOnSend) {
                        Toast.makeText(chatActivity, "You are no longer a participant in this group.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same as the video path except that the call type is audio.
                    CallManager.getInstance().createGroupCall(chatActivity, chatActivity.conversationId, !TextUtils.isEmpty(chatActivity.userName) ? chatActivity.userName : "Group Call", "audio", chatActivity.participants, TextUtils.isEmpty(this.fallbackText) ? "" : this.fallbackText);
                    return;
                } else if (BlockManager.getInstance().isBlockedEither(chatActivity.userId)) {
                    Toast.makeText(chatActivity, "User is unavailable for calls.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (chatActivity.pendingRequestFlag || ((view = chatActivity.senderRequestNotice) != null && view.getVisibility() == View.VISIBLE) || ((view = chatActivity.requestBanner) != null && view.getVisibility() == View.VISIBLE)) {
                    Toast.makeText(chatActivity, "📩 You cannot make calls until the message request is accepted.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (chatActivity.userId != null && !chatActivity.userId.isEmpty()) {
                    CallManager.getInstance().startCall(chatActivity, chatActivity.userId, chatActivity.userName, this.fallbackText, "audio");
                    return;
                } else {
                    Toast.makeText(chatActivity, "Cannot start voice call", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                ChatActivity chatActivity = this.activity;
                // Info mode skips the official, block and request checks and branches only on
                // whether the chat is a group.
                if (chatActivity.isGroup) {
                    if (!chatActivity.scrollToBottomOnSend) {
                        Toast.makeText(chatActivity, "You can't view group info because you're no longer a participant.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent groupInfoIntent = new Intent(chatActivity, GroupInfoActivity.class);
                    groupInfoIntent.putExtra("conversation_id", chatActivity.conversationId);
                    chatActivity.startActivity(groupInfoIntent);
                    return;
                } else {
                    Intent intent = new Intent(chatActivity, UserProfileActivity.class);
                    intent.putExtra("user_id", chatActivity.userId);
                    intent.putExtra("user_name", chatActivity.userName);
                    // For profiles fallbackText is sent as the avatar; is_verified is true only
                    // when the badge view exists and is visible.
                    intent.putExtra("user_avatar", this.fallbackText);
                    intent.putExtra("is_verified", chatActivity.verifiedBadge != null && chatActivity.verifiedBadge.getVisibility() == View.VISIBLE);
                    chatActivity.startActivity(intent);
                    return;
                }
            }
        }
    }
}
