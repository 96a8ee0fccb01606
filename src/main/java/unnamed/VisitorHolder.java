package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the profile-visitors list; a click on it opens the visitor's profile (ItemClickListener 23). */
public final class VisitorHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public VisitorHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }
}
