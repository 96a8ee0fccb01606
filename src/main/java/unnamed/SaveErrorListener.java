package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.ChatActivity;

/**
 * Failure side of the chat screen's Firestore tasks, by the same kinds as ChatActionListener2's
 * success side: 0 request-state read, 1 conversation delete, 2 clear history, 3 edit, 4 message
 * delete, 5 request accept, 6 older page, 7 message send.
 */
public final class SaveErrorListener implements OnFailureListener {
    public final ChatActivity activity;
    public final int kind;

    public SaveErrorListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        ChatActivity activity = this.activity;
        Log.w("ChatActivity", "chat task " + kind + " failed", e);
        switch (kind) {
            case 0:
                // Without the conversation document the input stays usable.
                if (activity.chatInputLayout != null) activity.chatInputLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                Toast.makeText(activity, "Failed to delete conversation", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(activity, "Failed to clear chat", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(activity, "Failed to edit message", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Toast.makeText(activity, "Failed to delete message", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Toast.makeText(activity, "Failed to accept request", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                activity.hideOlderLoader();
                activity.loadingOlder = false;
                return;
            default:
                Toast.makeText(activity, "Message failed to send", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
