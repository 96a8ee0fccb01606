/*
 * Handles taps for two chat screens, and the constructor used picks the branch. One is a message
 * tap in the message adapter. The other is the mute toggle in the messages fragment's dialog. The
 * four shared fields hold differently typed values for each branch, and onClick casts them back
 * according to kind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import androidx.appcompat.app.AlertDialog;

public final class ChatClickListener implements View.OnClickListener {

        public final Object owner;
        public final Object payload;
        public final boolean flag;
        public final Object extra;
        /**
         * Selects how onClick casts the other four fields: 0 comes from the adapter constructor
         * and 1 from the fragment constructor, and any value other than 0 falls into the mute
         * branch.
         */
        public final int kind;

    public ChatClickListener(MessageAdapter memberCache, boolean viewOnce, Message message, Context context) {
        this.kind = 0;
        this.owner = memberCache;
        this.flag = viewOnce;
        this.payload = message;
        this.extra = context;
    }


    public ChatClickListener(MessagesFragment messagesFragment,
                      AlertDialog dialog,
                      boolean muted,
                      Conversation conv) {
        this.kind = 1;
        this.owner = messagesFragment;
        this.payload = dialog;
        this.flag = muted;
        this.extra = conv;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MessageAdapter memberCache = (MessageAdapter) owner;
                boolean viewOnce = flag;
                Message message = (Message) payload;
                // A view-once message that has already been viewed only shows the expiry toast and
                // never reaches the handler; an unviewed one continues below.
                if (viewOnce) {
                    memberCache.getClass();
                    if (message.isViewed()) {
                        Toast.makeText((Context) extra, "This View Once media has already expired 🔒", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // With no handler attached, or for a deleted message, the tap does nothing.
                if (memberCache.handler != null && !message.isDeleted()) {
                    memberCache.handler.onMessagePinned(message);
                }
                return;
            }
            default:
                MessagesFragment messagesFragment = (MessagesFragment) owner;
                messagesFragment.getClass();
                ((AlertDialog) payload).dismiss();

                // flag holds the current muted state, so the stored value is its negation. For
                // example, a chat that is muted (true) is saved as false under "muted_" plus the
                // conversation id, and the toast then reports notifications unmuted.
                final boolean newState = flag;
                Conversation conv = (Conversation) extra;

                messagesFragment.requireContext()
                        .getSharedPreferences("sangfy_chat_settings", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("muted_" + conv.getId(), !newState)
                        .apply();

                Toast.makeText(messagesFragment.getContext(),
                                !newState
                                        ? "Notifications muted 🔕"
                                        : "Notifications unmuted 🔔",
                                Toast.LENGTH_SHORT)
                        .show();
        }
    }
}
