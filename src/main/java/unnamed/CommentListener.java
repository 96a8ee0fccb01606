package unnamed;

import com.belrotro.sangfy.models.Comment;

/** The comments list's host: a reply picked on a row, and a comment deleted. */
public interface CommentListener {
    void setReplyTarget(Comment comment);

    default void onCommentSelected(Comment comment) {
        setReplyTarget(comment);
    }

    default void decrementCommentCount() {
    }
}
