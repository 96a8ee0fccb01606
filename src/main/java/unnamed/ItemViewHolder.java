/*
 * Holds a recycler row's view references. The constructor only hands the row to the base class, so
 * all six view fields stay null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    /** The AI support bot bubble's views (FeedAdapter mode 0). */
    public TextView messageText;
    public TextView timeText;
    public ImageView copyButton;

    public ItemViewHolder(View view) {
        super(view);
    }

}
