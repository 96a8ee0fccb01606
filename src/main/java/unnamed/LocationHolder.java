package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** FeedAdapter's row holder; the adapter fills its views when it creates it. */
public final class LocationHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public LocationHolder(View itemView) {
        super(itemView);
    }
}
