package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/** Row of the @mention suggestions: avatar, name and username. */
public final class MentionHolder extends RecyclerView.ViewHolder {
    public CircleImageView l;
    public TextView m;
    public TextView n;

    public MentionHolder(View itemView) {
        super(itemView);
    }
}
