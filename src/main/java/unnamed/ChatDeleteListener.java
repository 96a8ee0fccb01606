/*
 * Handles the confirm button of two chat dialogs: id 0 deletes the conversation and any other id
 * clears its history. Both refuse the team account with a toast and skip silently when the
 * activity has no conversation id. Otherwise they load the conversation's messages from Firestore
 * and hand the result to ChatActionListener2, with code 13 for delete and 0 for clear.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;

public final class ChatDeleteListener implements DialogInterface.OnClickListener {
    public final int id;
    public final ChatActivity activity;

    public ChatDeleteListener(ChatActivity chatActivity, int i) {
        this.id = i;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                ChatActivity chatActivity = this.activity;
                // Checked before the conversation id, so the team chat is refused even when it has
                // a stored conversation.
                if (ThemeUtils.isTeamAccount(chatActivity.userId, chatActivity.userName)) {
                    Toast.makeText(chatActivity, "@appteam conversation cannot be deleted.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String str = chatActivity.conversationId;
                // A null or empty id means nothing is fetched and no toast is shown.
                if (str != null && !str.isEmpty()) {
                    Toast.makeText(chatActivity, "Deleting conversation & media...", Toast.LENGTH_SHORT).show();
                    // The work continues in the success listener; no failure listener is attached
                    // to this query.
                    chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).collection("messages").get().addOnSuccessListener(new ChatActionListener2(chatActivity, 13));
                    return;
                }
                return;
            default:
                ChatActivity chatActivity2 = this.activity;
                if (ThemeUtils.isTeamAccount(chatActivity2.userId, chatActivity2.userName)) {
                    Toast.makeText(chatActivity2, "Chat history with @appteam cannot be cleared.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String str2 = chatActivity2.conversationId;
                if (str2 != null && !str2.isEmpty()) {
                    Toast.makeText(chatActivity2, "Clearing chat history & media...", Toast.LENGTH_SHORT).show();
                    chatActivity2.firestore.collection("conversations").document(chatActivity2.conversationId).collection("messages").get().addOnSuccessListener(new ChatActionListener2(chatActivity2, 0));
                    return;
                }
                return;
        }
    }
}
