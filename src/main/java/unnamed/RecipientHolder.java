/*
 * Holds the view references of one recipient row. The fields start null and must be assigned after
 * construction, because the constructor only passes the item view to the superclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/** Row of the share-a-post recipients list. */
public final class RecipientHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public ImageView verifiedIcon;
    public TextView nameView;
    public TextView subtitleView;
    public AppCompatButton sendButton;

    public RecipientHolder(View itemView) {
        super(itemView);
    }
}
