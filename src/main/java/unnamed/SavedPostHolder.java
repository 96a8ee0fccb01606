package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the saved-posts sheet: thumbnail, author avatar, verified badge, remove button, author
 * name, time and caption.
 */
public final class SavedPostHolder extends RecyclerView.ViewHolder {
    public ImageView l;
    public ImageView m;
    public ImageView n;
    public ImageView o;
    public TextView p;
    public TextView q;
    public TextView r;

    public SavedPostHolder(View itemView) {
        super(itemView);
    }
}
