/*
 * RecyclerView holder with public slots for a thumbnail, title, subtitle, size, duration and badge
 * view; the constructor leaves them all null for the caller to assign.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    public TextView durationText;
    public ImageView badgeImage;

    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}
