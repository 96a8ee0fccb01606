package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A story tile of the Home stories row. MixedFeedAdapter sets the fields after inflating
 * item_story; ring may stay null.
 */
public final class StoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public ImageView addBadge;
    public TextView username;
    public View onlineDot;
    public View ring;

    public StoryViewHolder(View view) {
        super(view);
    }
}
