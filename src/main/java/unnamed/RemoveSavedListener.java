/*
 * Confirms removal of a saved post. The bookmark delete is started without waiting for its result,
 * and the sheet's list, adapter, count and empty state are updated at once. The adapter is read
 * from adapters[0] at click time, so whichever adapter the array holds then is the one notified.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

/**
 * Confirm of the saved-posts sheet's "Remove": deletes the bookmark users/{me}/bookmarks/{postId},
 * takes the row out, updates the count badge and shows the empty state once none is left.
 */
public final class RemoveSavedListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final Post post;
    public final MultiTypeAdapter[] adapters;
    public final int position;
    public final TextView countView;
    public final ArrayList list;
    public final View emptyView;
    public final RecyclerView recycler;

    public RemoveSavedListener(SettingsActivity activity, Post post, MultiTypeAdapter[] adapters, int position, TextView countView, ArrayList list, View emptyView, RecyclerView recycler) {
        this.activity = activity;
        this.post = post;
        this.adapters = adapters;
        this.position = position;
        this.countView = countView;
        this.list = list;
        this.emptyView = emptyView;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user or a post id there is no bookmark path, so nothing is deleted
        // and the list is left unchanged.
        if (user == null || this.post.getId() == null) return;
        FirebaseFirestore.getInstance().collection("users").document(user.getUid()).collection("bookmarks").document(this.post.getId()).delete();
        // The stored position is used only while it lies inside the list; otherwise the post is
        // found with indexOf. For example, position 3 in a list now holding 3 rows falls back to
        // indexOf.
        int index = this.position >= 0 && this.position < this.list.size() ? this.position : this.list.indexOf(this.post);
        // An index of -1 means the row is no longer in the list, so nothing is removed, but the
        // count and the empty state below are still refreshed.
        if (index >= 0) {
            this.list.remove(index);
            if (this.adapters[0] != null) this.adapters[0].notifyItemRemoved(index);
        }
        // The badge shows the size after the removal, for example 4 rows becoming "3".
        if (this.countView != null) this.countView.setText(String.valueOf(this.list.size()));
        if (this.list.isEmpty()) {
            if (this.emptyView != null) this.emptyView.setVisibility(View.VISIBLE);
            if (this.recycler != null) this.recycler.setVisibility(View.GONE);
        }
        Toast.makeText(this.activity, "Removed from saved", Toast.LENGTH_SHORT).show();
    }
}
