package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Tile of a profile's post grid: thumbnail, type icon, views, likes and comments. */
public final class ProfilePostHolder extends RecyclerView.ViewHolder {
    public ImageView l;
    public TextView m;
    public TextView n;
    public TextView o;
    public TextView p;

    public ProfilePostHolder(View itemView) {
        super(itemView);
    }
}
