package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** A share-target row of MultiModeAdapter mode 2 (item_share_profile_user); the adapter fills the views. */
public final class ShareTargetHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView handleView;
    public ImageView verifiedView;
    public ImageView selectCheckView;

    public ShareTargetHolder(View itemView) {
        super(itemView);
    }
}
