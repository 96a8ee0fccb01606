/*
 * Caches a conversation row's views for RecyclerView reuse; the constructor only hands the row to
 * the superclass, so each view field stays null until the creating code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarImage;
    public ImageView badgeImage;
    public TextView countText;
    public View divider;
    public ImageView statusImage;
    public TextView subtitleText;
    public TextView timeText;
    public TextView titleText;
    public View selectionOverlay;

    public ConversationViewHolder(View view) {
        super(view);
    }
}
