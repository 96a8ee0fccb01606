/*
 * Connects the comments list to the sheet around it. Picking a reply target stores it in the
 * shared one-element array, shows the reply bar and raises the keyboard. A deletion lowers the
 * post's comment count and refreshes the counters in the feed row and in the sheet. Every view it
 * touches may be null and is skipped then.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Post;

import java.util.ArrayList;

/** The feed's comments sheet as the comments list sees it: reply bar and counters. */
public final class CommentsListBinder implements CommentListener {
    /**
     * A one-element array shared with whoever built this binder, so code holding the same array
     * sees the chosen target at index 0; each pick replaces it.
     */
    public final Comment[] replyingTo;
    public final View replyBar;
    public final TextView replyingToUser;
    public final EditText input;
    public final Context context;
    public final Post post;
    public final PostViewHolder2 holder;
    public final TextView countView;
    public final ArrayList<Comment> comments;
    public final View emptyView;

    public CommentsListBinder(Comment[] replyingTo, View replyBar, TextView replyingToUser, EditText input, Context context, Post post, PostViewHolder2 holder, TextView countView, ArrayList<Comment> comments, View emptyView) {
        this.replyingTo = replyingTo;
        this.replyBar = replyBar;
        this.replyingToUser = replyingToUser;
        this.input = input;
        this.context = context;
        this.post = post;
        this.holder = holder;
        this.countView = countView;
        this.comments = comments;
        this.emptyView = emptyView;
    }

    @Override
    public void setReplyTarget(Comment comment) {
        replyingTo[0] = comment;
        if (replyBar != null) replyBar.setVisibility(View.VISIBLE);
        // comment must not be null, because its username is read without a check.
        if (replyingToUser != null) replyingToUser.setText("Replying to " + comment.getUsername());
        if (input != null) {
            // Focus is requested before showSoftInput, which opens the keyboard for the focused
            // view; SHOW_IMPLICIT asks for the keyboard without forcing it.
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void decrementCommentCount() {
        // Clamped at zero so a stale count cannot go negative: 5 becomes 4, and 0 stays 0.
        int count = Math.max(0, post.getCommentsCount() - 1);
        post.setCommentsCount(count);
        if (holder != null && holder.commentsCount != null) {
            holder.commentsCount.setText(String.valueOf(count));
        }
        if (holder != null && holder.viewAllComments != null) {
            holder.viewAllComments.setText("View all " + count + " comments");
        }
        // This counter shows the list's size rather than the post's count, so the deleted comment
        // must already be gone from comments. The empty view is only ever shown here, never
        // hidden.
        if (countView != null) countView.setText(String.valueOf(comments.size()));
        if (emptyView != null && comments.isEmpty()) emptyView.setVisibility(View.VISIBLE);
    }
}
