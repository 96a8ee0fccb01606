package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** Row of the share-profile target list: avatar, name, handle, verified badge and check mark. */
public final class ShareTargetViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView handleView;
    public ImageView verifiedView;
    public ImageView selectCheckView;

    public ShareTargetViewHolder(View itemView) {
        super(itemView);
    }
}
