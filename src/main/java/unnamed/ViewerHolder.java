package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** FeedAdapter's row holder; the adapter fills its views when it creates it. */
public final class ViewerHolder extends RecyclerView.ViewHolder {
    public de.hdodenhof.circleimageview.CircleImageView avatarView;
    public TextView nameView;
    public ImageView verifiedIcon;
    public TextView usernameView;
    public TextView viewedAtView;

    public ViewerHolder(View itemView) {
        super(itemView);
    }
}
