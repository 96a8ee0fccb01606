/*
 * Turns a long press on a comment row into FeedAdapter's delete dialog. The adapter, row holder,
 * permission flag, context and comment are captured when the listener is built, so the press needs
 * no further lookup.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.belrotro.sangfy.models.Comment;

/** A long press on a comment its viewer may delete asks to delete it. */
public final class CommentLongClickListener implements View.OnLongClickListener {
    public final FeedAdapter adapter;
    public final CommentHolder holder;
    public final boolean canDelete;
    public final Context context;
    public final Comment comment;

    public CommentLongClickListener(FeedAdapter adapter, CommentHolder holder, boolean canDelete, Context context, Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.canDelete = canDelete;
        this.context = context;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        // The position is read at press time rather than when the listener is built, because the
        // row may have moved since; -1 means the holder is no longer bound to an item.
        int position = holder.getAdapterPosition();
        // Returning false leaves the long press unconsumed, so other handling can still run; true
        // marks it handled once the dialog is asked for.
        if (!canDelete || position == -1) return false;
        adapter.showDeleteCommentDialog(context, comment, position);
        return true;
    }
}
