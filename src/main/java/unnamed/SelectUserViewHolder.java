/*
 * Holds one user-selection row's avatar, name, handle and checkbox views, looked up by id once
 * when the holder is created so binding reuses them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SelectUserViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CircleImageView avatarView;

    public final TextView handleView;

    public final TextView nameView;

    public final ImageView checkboxView;

    public SelectUserViewHolder(View view) {
        super(view);
        // Each cast assumes the inflated layout has that id with that view type; an absent id
        // leaves the field null.
        avatarView =
                ((CircleImageView) view.findViewById(R.id.imgSelectUserAvatar));
        nameView = ((TextView) view.findViewById(R.id.txtSelectUserName));
        handleView = ((TextView) view.findViewById(R.id.txtSelectUserHandle));
        checkboxView = ((ImageView) view.findViewById(R.id.imgUserCheckbox));
    }
}
