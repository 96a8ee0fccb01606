/*
 * Handles a click on a dialog button, with mode selecting one of three actions, and every path
 * first dismisses the dialog. Modes 0 and 1 read an optional caption from an EditText and send the
 * media Uri through ChatActivity or MessagesFragment, passing the first string of the options
 * array. Any other mode, which the seven-argument constructor always sets, opens group info for a
 * group conversation, or otherwise a user profile when a user id is present.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.io.Serializable;
import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;

    /**
     * Holds the ChatActivity in mode 0 and a MessagesFragment in every other mode, and onClick
     * casts it by mode.
     */
    public final Object fragment;
    /**
     * Holds an EditText in modes 0 and 1 and a Conversation otherwise; the send paths accept null,
     * but the group branch needs a non-null Conversation.
     */
    public final Object extra;
    public final AlertDialog dialog;
    public final boolean isGroup;
    public final String userId;
    /**
     * Holds a Uri in the send modes and a user name String otherwise.
     */
    public final Comparable nameOrUri;
    /**
     * Holds a String[] in modes 0 and 1, whose element 0 is sent, and an avatar String otherwise;
     * an empty array would throw on index 0.
     */
    public final Serializable avatar;

    public DialogClickListener(Object fragmentObj, AlertDialog dialogObj, EditText editTextObj, Uri uriObj, boolean isGroupBool, String userIdStr, String[] optionsArr, int modeVal) {
        this.mode = modeVal;
        this.fragment = fragmentObj;
        this.dialog = dialogObj;
        this.extra = editTextObj;
        this.nameOrUri = uriObj;
        this.isGroup = isGroupBool;
        this.userId = userIdStr;
        this.avatar = optionsArr;
    }

    public DialogClickListener(MessagesFragment messagesFragment, AlertDialog alertDialog, boolean z, Conversation conversation, String str, String str2, String str3) {
        this.mode = 2;
        this.fragment = messagesFragment;
        this.dialog = alertDialog;
        this.isGroup = z;
        this.extra = conversation;
        this.userId = str;
        this.nameOrUri = str2;
        this.avatar = str3;
    }

    @Override
    public final void onClick(View view) {
        // The caption stays an empty string when no EditText was given.
        String str = "";
        Serializable serializable = this.avatar;
        Comparable comparable = this.nameOrUri;
        Object obj = this.extra;
        AlertDialog alertDialog = this.dialog;
        Object obj2 = this.fragment;
        switch (this.mode) {
            case 0:
                String str2 = ChatActivity.activeConversationId;
                ChatActivity chatActivity = (ChatActivity) obj2;
                chatActivity.getClass();
                alertDialog.dismiss();
                EditText editText = (EditText) obj;
                if (editText != null) {
                    str = FirestoreQueries.textOf(editText);
                }
                chatActivity.sendMediaMessage((Uri) comparable, this.isGroup, this.userId, str, ((String[]) serializable)[0]);
                return;
            case 1:
                MessagesFragment messagesFragment = (MessagesFragment) obj2;
                messagesFragment.getClass();
                alertDialog.dismiss();
                EditText editText2 = (EditText) obj;
                if (editText2 != null) {
                    str = FirestoreQueries.textOf(editText2);
                }
                messagesFragment.sendTabletMedia((Uri) comparable, this.isGroup, this.userId, str, ((String[]) serializable)[0]);
                return;
            default:
                MessagesFragment messagesFragment2 = (MessagesFragment) obj2;
                messagesFragment2.getClass();
                alertDialog.dismiss();
                // Group conversations open group info by conversation id and never reach the
                // profile branch.
                if (this.isGroup) {
                    Intent intent = new Intent(messagesFragment2.getContext(), GroupInfoActivity.class);
                    intent.putExtra("conversation_id", ((Conversation) obj).getId());
                    messagesFragment2.startActivity(intent);
                    return;
                }
                String str3 = this.userId;
                // With a null or empty user id, the click only dismisses the dialog.
                if (!TextUtils.isEmpty(str3)) {
                    Intent intent2 = new Intent(messagesFragment2.getContext(), UserProfileActivity.class);
                    intent2.putExtra("user_id", str3);
                    intent2.putExtra("user_name", (String) comparable);
                    intent2.putExtra("user_avatar", (String) serializable);
                    messagesFragment2.startActivity(intent2);
                    return;
                }
                return;
        }
    }
}
