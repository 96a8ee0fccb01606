/*
 * Holds the views of one comment row so they can be bound without being looked up again. Every
 * field starts null and is set from outside after construction, so code reading a field must allow
 * for null until then.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A comment row (item_comment); FeedAdapter's comment view type looks its views up. */
public final class CommentHolder extends RecyclerView.ViewHolder {
    public View threadConnector;
    public View avatarRing;
    public ImageView avatarView;
    public TextView hostBadge;
    public TextView usernameView;
    public ImageView verifiedIcon;
    public TextView timeView;
    public TextView textView;
    public View likeButton;
    public ImageView likeIcon;
    public TextView likesCountView;
    public TextView replyButton;
    public ImageView deleteButton;

    /**
     * Only passes the row view to RecyclerView.ViewHolder; none of the view fields are filled
     * here.
     */
    public CommentHolder(View itemView) {
        super(itemView);
    }
}
