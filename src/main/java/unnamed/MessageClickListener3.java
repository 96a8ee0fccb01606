/*
 * Opens a screen for a message that shares something, choosing by kind: 0 opens the group join
 * screen, 1 opens the story viewer, and any other value opens a user profile. Each branch reads
 * the stored message's fields when clicked, not at construction, and starts the activity from the
 * stored context. The group and profile branches show a short toast instead when their id is
 * empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.messages.JoinGroupActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

// Click handler for messages that share a group, a story or a user profile
public final class MessageClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Message message;
    public final Context context;
    
    public MessageClickListener3(final Message message, final Context context, final int kind) {
        this.kind = kind;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        String groupId;
        boolean notEmpty;
        // Null and empty group ids both count as missing, per TextUtils.isEmpty.
        if (kind == 0) {
            groupId = message.getGroupId();
            notEmpty = !android.text.TextUtils.isEmpty(groupId);
            if (notEmpty) {
                Intent intent1 = new Intent(context, JoinGroupActivity.class);
                String group_id = "group_id";
                Intent intent3 = intent1.putExtra(group_id, groupId);
                String conversation_id = "conversation_id";
                // The same group id is sent under both the group key and the conversation key.
                Intent intent4 = intent1.putExtra(conversation_id, groupId);
                context.startActivity(intent1);
            } else {
                Toast.makeText(this.context, "Group information not found", Toast.LENGTH_SHORT).show();
            }
        } else if (kind == 1) {
            String replyToMessageId;
            // The story id comes from the shared story id, or falls back to the reply-to message
            // id when that is null or empty.
            if (!android.text.TextUtils.isEmpty(message.getSharedStoryId())) {
                replyToMessageId = message.getSharedStoryId();
            } else {
                replyToMessageId = message.getReplyToMessageId();
            }
            String s2 = "";
            String sharedStoryAuthorId;
            if (!android.text.TextUtils.isEmpty(message.getSharedStoryAuthorId())) {
                sharedStoryAuthorId = message.getSharedStoryAuthorId();
            } else {
                // An empty string rather than null, so the later isEmpty check leaves the user id
                // extras out.
                sharedStoryAuthorId = s2;
            }
            String sharedStoryAuthorName;
            if (!android.text.TextUtils.isEmpty(message.getSharedStoryAuthorName())) {
                sharedStoryAuthorName = message.getSharedStoryAuthorName();
            } else {
                // Falls back to the name of the replied-to sender, which may itself be null or
                // empty.
                sharedStoryAuthorName = message.getReplyToSenderName();
            }
            // replace drops every occurrence of the suffix and trim removes leftover spaces; e.g.
            // "Jo's Story" becomes "Jo".
            if (sharedStoryAuthorName != null && sharedStoryAuthorName.contains("'s Story")) {
                String apostrophesStory = "'s Story";
                sharedStoryAuthorName = sharedStoryAuthorName.replace(apostrophesStory, s2).trim();
            }
            // Unlike the other two branches, this one has no guard of its own and always starts
            // the viewer.
            Intent intent5 = new Intent(context, ViewStoryActivity.class);
            // Each present value goes in under two keys, a lower-case one and an EXTRA_ one. Empty
            // values are left out entirely, so the receiver sees them as absent.
            if (!android.text.TextUtils.isEmpty(replyToMessageId)) {
                String storyId = "story_id";
                Intent intent2 = intent5.putExtra(storyId, replyToMessageId);
                String extraStoryId = "EXTRA_STORY_ID";
                Intent intent6 = intent5.putExtra(extraStoryId, replyToMessageId);
            }
            if (!android.text.TextUtils.isEmpty(sharedStoryAuthorId)) {
                String userId = "user_id";
                Intent intent8 = intent5.putExtra(userId, sharedStoryAuthorId);
                String extraUserId = "EXTRA_USER_ID";
                Intent intent10 = intent5.putExtra(extraUserId, sharedStoryAuthorId);
            }
            if (!android.text.TextUtils.isEmpty(sharedStoryAuthorName)) {
                String userName = "user_name";
                Intent intent12 = intent5.putExtra(userName, sharedStoryAuthorName);
                String extraUserName = "EXTRA_USER_NAME";
                Intent intent14 = intent5.putExtra(extraUserName, sharedStoryAuthorName);
            }
            if (!android.text.TextUtils.isEmpty(message.getSharedStoryMediaUrl())) {
                String mediaUrl = "media_url";
                Intent intent16 = intent5.putExtra(mediaUrl, message.getSharedStoryMediaUrl());
                String extraMediaUrl = "EXTRA_MEDIA_URL";
                Intent intent18 = intent5.putExtra(extraMediaUrl, message.getSharedStoryMediaUrl());
            }
            if (!android.text.TextUtils.isEmpty(message.getSharedStoryType())) {
                String mediaType = "media_type";
                Intent intent20 = intent5.putExtra(mediaType, message.getSharedStoryType());
                String extraMediaType = "EXTRA_MEDIA_TYPE";
                Intent intent22 = intent5.putExtra(extraMediaType, message.getSharedStoryType());
            }
            // The avatar is sent under one key only.
            if (!android.text.TextUtils.isEmpty(message.getSharedStoryAuthorAvatar())) {
                String userAvatar = "user_avatar";
                Intent intent24 = intent5.putExtra(userAvatar, message.getSharedStoryAuthorAvatar());
            }
            context.startActivity(intent5);
        } else {
            // Only the user id is checked; name and avatar are passed as returned, possibly null.
            String sharedUserId2 = message.getSharedUserId();
            boolean notEmpty2 = !android.text.TextUtils.isEmpty(sharedUserId2);
            if (notEmpty2) {
                Intent intent1 = new Intent(context, UserProfileActivity.class);
                String userId2 = "user_id";
                Intent intent3 = intent1.putExtra(userId2, sharedUserId2);
                String userName2 = "user_name";
                String sharedUserName2 = message.getSharedUserName();
                Intent intent5 = intent1.putExtra(userName2, sharedUserName2);
                String userAvatar2 = "user_avatar";
                String sharedUserAvatar = message.getSharedUserAvatar();
                Intent intent8 = intent1.putExtra(userAvatar2, sharedUserAvatar);
                context.startActivity(intent1);
            } else {
                // Shown for a null or empty shared user id, and no activity starts.
                Toast.makeText(this.context, "Profile unavailable", Toast.LENGTH_SHORT).show();
            }
        }
        return;
    }
}
