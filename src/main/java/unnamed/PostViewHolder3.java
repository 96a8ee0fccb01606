/*
 * Holds the views of one post row for a RecyclerView. The constructor only passes the row to the
 * superclass, so every field starts null until the code binding the row sets it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PostViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public View container;
    public View overlay;
    public TextView countView;
    public View badge;
    public TextView nameView;

    public PostViewHolder3(View row) {
        super(row);
    }
}
