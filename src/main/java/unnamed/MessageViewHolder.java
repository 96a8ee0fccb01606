/*
 * RecyclerView holder for one list row that exposes its image, text and divider views as public
 * fields. The constructor only passes itemView up, so each field stays null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView avatarView;
    public ImageView thumbnailView;
    public TextView authorView;
    public TextView footerView;
    public TextView statusView;
    public TextView subtitleView;
    public TextView titleView;
    public View divider;
    public TextView countView;
    public TextView dateView;
    public TextView timeView;

    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}
