/*
 * Holds one follow-list row's views; the constructor only hands the row to RecyclerView, so every
 * field stays null until other code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** A follower/following row of UserListAdapter (item_follow_user); the adapter fills the views. */
public final class FollowButtonHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarImage;
    public TextView nameText;
    public ImageView verifiedImage;
    public TextView handleText;
    public TextView bioText;
    public TextView followButton;

    /**
     * No view lookups happen here; the fields are not read from itemView.
     */
    public FollowButtonHolder(View itemView) {
        super(itemView);
    }
}
