/*
 * One object covers one unblock from start to end. As the confirm dialog's click listener it
 * starts BlockManager.unblockUser, and as that call's ResultCallback3 it updates the list on
 * success or shows an error toast. The adapter sits in a one-element array that is read only in
 * onSuccess, and a null entry there is skipped.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;

/**
 * Confirm of the blocked-users sheet's "Unblock": unblocks the user, then takes the row out of
 * the list and shows the empty state once no one is left.
 */
public final class UnblockUserListener implements DialogInterface.OnClickListener, ResultCallback3 {
    public final SettingsActivity activity;
    public final User user;
    public final MultiTypeAdapter[] adapters;
    public final int position;
    public final ArrayList list;
    public final View emptyView;
    public final RecyclerView recycler;

    public UnblockUserListener(SettingsActivity activity, User user, MultiTypeAdapter[] adapters, int position, ArrayList list, View emptyView, RecyclerView recycler) {
        this.activity = activity;
        this.user = user;
        this.adapters = adapters;
        this.position = position;
        this.list = list;
        this.emptyView = emptyView;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Prefers getId and falls back to getUid when getId is null.
        String uid = this.user.getId() != null ? this.user.getId() : this.user.getUid();
        BlockManager.getInstance().unblockUser(uid, this);
    }

    @Override
    public final void onSuccess() {
        // The saved position is used while it is still inside the list; otherwise the user is
        // looked up with indexOf. For example, position 4 in a 2-item list falls back to the
        // lookup, and a result of -1 removes nothing.
        int index = this.position >= 0 && this.position < this.list.size() ? this.position : this.list.indexOf(this.user);
        if (index >= 0) {
            this.list.remove(index);
            if (this.adapters[0] != null) this.adapters[0].notifyItemRemoved(index);
        }
        // Once the last row is gone, the empty view replaces the list; either view may be null.
        if (this.list.isEmpty()) {
            if (this.emptyView != null) this.emptyView.setVisibility(View.VISIBLE);
            if (this.recycler != null) this.recycler.setVisibility(View.GONE);
        }
        // Falls back to "User" when the profile has no name.
        String name = this.user.getName() != null ? this.user.getName() : "User";
        Toast.makeText(this.activity, name + " unblocked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(this.activity, "Failed to unblock user", Toast.LENGTH_SHORT).show();
    }
}
