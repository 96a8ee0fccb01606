package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/** Row of the blocked-users sheet: avatar, name, handle and the unblock button. */
public final class BlockedUserHolder extends RecyclerView.ViewHolder {
    public ImageView l;
    public TextView m;
    public TextView n;
    public AppCompatButton o;

    public BlockedUserHolder(View itemView) {
        super(itemView);
    }
}
