/*
 * Holds the views of one suggested-user row. The constructor stores only the row view, so the five
 * public fields stay null until the adapter assigns them before binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** A suggested-user row of registration's follow step (MultiModeAdapter mode 3, item_register_suggested_user). */
public final class SuggestedUserHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView usernameView;
    public TextView interestsView;
    public TextView followButton;

    public SuggestedUserHolder(View itemView) {
        super(itemView);
    }
}
