/*
 * Deletes a comment document at posts/{postId}/comments/{id} and removes its row if it still sits
 * at the recorded position. The adapter's extra, when it is a CommentListener, is then told to
 * lower its count.
 */
package unnamed;

import android.content.DialogInterface;

import com.belrotro.sangfy.models.Comment;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

/** "Delete" in the delete-comment dialog: the comment document goes, its row leaves the list and the listener's count drops by one. */
public final class DeleteCommentClickListener implements DialogInterface.OnClickListener {
    public final FeedAdapter adapter;
    public final int position;
    public final Comment comment;

    public DeleteCommentClickListener(FeedAdapter adapter, int position, Comment comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without both ids there is no document path, yet the local row removal below still runs.
        if (comment.getPostId() != null && comment.getId() != null) {
            FirebaseFirestore.getInstance().collection("posts").document(comment.getPostId())
                    .collection("comments").document(comment.getId()).delete();
        }
        ArrayList comments = (ArrayList) adapter.items;
        // The identity check keeps a shifted list safe: if another comment now sits at that
        // position, no row is removed.
        if (position >= 0 && position < comments.size() && comments.get(position) == comment) {
            comments.remove(position);
            adapter.notifyItemRemoved(position);
        }
        if (adapter.extra instanceof CommentListener) {
            ((CommentListener) adapter.extra).decrementCommentCount();
        }
    }
}
