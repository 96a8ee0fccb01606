package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** Row of a group's join requests: avatar, name, handle, accept and decline. */
public final class JoinRequestHolder extends RecyclerView.ViewHolder {
    public CircleImageView l;
    public TextView m;
    public TextView n;
    public TextView o;
    public TextView p;

    public JoinRequestHolder(View itemView) {
        super(itemView);
    }
}
