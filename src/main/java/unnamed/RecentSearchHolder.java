package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the recent searches: the query and its remove button. */
public final class RecentSearchHolder extends RecyclerView.ViewHolder {
    public TextView l;
    public ImageView m;

    public RecentSearchHolder(View itemView) {
        super(itemView);
    }
}
