/*
 * Holds the avatar, name and remove-button views of one chip item in a RecyclerView, looking each
 * up by id once when the holder is built so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChipViewHolder extends RecyclerView.ViewHolder {

    public final CircleImageView avatarView;
    public final TextView nameView;
    public final ImageView removeButton;

    public ChipViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarView   = itemView.findViewById(R.id.imgChipAvatar);
        nameView      = itemView.findViewById(R.id.txtChipName);
        removeButton = itemView.findViewById(R.id.btnRemoveChip);
    }
}
