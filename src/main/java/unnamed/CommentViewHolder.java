/*
 * Holds the views of one suggested-profile card; all fields start null and are filled after
 * construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A suggested-profile card row of SuggestedProfilesAdapter; the adapter fills the views. */
public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public ImageView verifiedView;
    public TextView nameView;
    public TextView handleView;
    public TextView distanceView;
    public TextView followButton;
    public View dismissButton;

    /**
     * Only passes the card view to RecyclerView.ViewHolder.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
