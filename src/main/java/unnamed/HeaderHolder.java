package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Header row with a member's name; a click opens that member's profile (ItemClickListener 6). */
public final class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public HeaderHolder(View itemView) {
        super(itemView);
    }
}
