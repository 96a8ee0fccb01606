package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** FeedAdapter's row holder; the adapter fills its views when it creates it. */
public final class UserMessageHolder extends RecyclerView.ViewHolder {
    public TextView messageText;
    public TextView timeText;

    public UserMessageHolder(View itemView) {
        super(itemView);
    }
}
