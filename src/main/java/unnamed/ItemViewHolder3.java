/*
 * RecyclerView view holder with public slots for six views; the constructor binds none of them, so
 * each stays null until the caller assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public TextView status;
    public TextView timestamp;
    public ImageView thumbnail;

    public ItemViewHolder3(View view) {
        super(view);
    }
}
