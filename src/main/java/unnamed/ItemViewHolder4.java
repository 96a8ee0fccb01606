/*
 * RecyclerView holder exposing title, subtitle, timestamp, likes and thumbnail views; the
 * constructor binds none of them, so each stays null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder4 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView likes;
    public TextView subtitle;
    public ImageView thumbnail;
    public TextView timestamp;
    public TextView title;

    public ItemViewHolder4(final View itemView) {
        super(itemView);
    }
}
