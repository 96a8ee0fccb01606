/*
 * Looks up the five views of one group member row once, when the holder is created, so binding
 * code can fill them without further findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

/** Row of a group's member list: avatar, online dot, name, handle and role badge. */
public final class GroupMemberHolder extends RecyclerView.ViewHolder {
    public final ImageView l;
    /**
     * A plain View rather than an ImageView, found by the online-dot id.
     */
    public final View m;
    public final TextView n;
    public final TextView o;
    public final TextView p;

    public GroupMemberHolder(View itemView) {
        super(itemView);
        l = itemView.findViewById(R.id.imgGroupMemberAvatar);
        m = itemView.findViewById(R.id.dotGroupMemberOnline);
        n = itemView.findViewById(R.id.txtGroupMemberName);
        o = itemView.findViewById(R.id.txtGroupMemberHandle);
        p = itemView.findViewById(R.id.txtGroupMemberRole);
    }
}
