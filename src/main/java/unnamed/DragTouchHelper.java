/*
 * An ItemTouchHelper callback that allows right swipes only and no drags. onSwiped looks up the
 * swiped row's message in the shared list and, unless it is deleted, passes it to whichever
 * callbacks object the constructor stored. The callbacks field holds either type, and instanceof
 * picks the path. After every swipe the row is restored: the activity path asks its callbacks to
 * refresh, while the fragment path re-binds the row.
 */
package unnamed;

import android.content.Context;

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
    public final Context activity;
    public final ArrayList messages;
    public final Object callbacks;

    public DragTouchHelper(ChatActivity activity, ArrayList messages, ChatActivityCallbacks callbacks) {
        // Drag flags 0 disable moving, and RIGHT is the only swipe direction.
        super(0, ItemTouchHelper.RIGHT);
        this.activity = activity;
        this.messages = messages;
        this.callbacks = callbacks;
    }

    // The Messages tab's wide-layout chat.
    public DragTouchHelper(Context context, ArrayList messages, FragmentCallbacks callbacks) {
        super(0, ItemTouchHelper.RIGHT);
        this.activity = context;
        this.messages = messages;
        this.callbacks = callbacks;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Returning false declines every move, so rows are never reordered.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // This can be -1 (NO_POSITION) while a layout is pending, so the bounds check guards the
        // list read.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < messages.size()) {
            Message message = (Message) messages.get(position);
            // Deleted messages cannot be answered.
            if (message != null && !message.isDeleted()) {
                if (callbacks instanceof FragmentCallbacks) {
                    ((FragmentCallbacks) callbacks).onReplyRequested(message);
                } else {
                    ((ChatActivityCallbacks) callbacks).onReplyRequested(message);
                }
            }
        }
        // Runs even when no reply was requested, because the swipe has already moved the row away
        // either way.
        if (callbacks instanceof ChatActivityCallbacks) {
            ((ChatActivityCallbacks) callbacks).refreshIfNeeded(true);
        } else if (position >= 0 && ((FragmentCallbacks) callbacks).fragment.messagesAdapter != null) {
            // The row is put back in place.
            ((FragmentCallbacks) callbacks).fragment.messagesAdapter.notifyItemChanged(position);
        }
    }
}
