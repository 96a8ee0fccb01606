package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

/**
 * Swipe-to-reply on chat bubbles: a right swipe asks for a reply to that message, and the row is
 * put back in place.
 */
public final class DragTouchHelper extends ItemTouchHelper.SimpleCallback {
    public final ChatActivity activity;
    public final ArrayList messages;
    public final ChatActivityCallbacks callbacks;

    public DragTouchHelper(ChatActivity activity, ArrayList messages, ChatActivityCallbacks callbacks) {
        super(0, ItemTouchHelper.RIGHT);
        this.activity = activity;
        this.messages = messages;
        this.callbacks = callbacks;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < messages.size()) {
            Message message = (Message) messages.get(position);
            // Deleted messages cannot be answered.
            if (message != null && !message.isDeleted()) {
                callbacks.onReplyRequested(message);
            }
        }
        callbacks.refreshIfNeeded(true);
    }
}
