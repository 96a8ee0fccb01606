package unnamed;

import android.view.View;

import com.belrotro.sangfy.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * The answer to "do I follow this post's author?": the id is marked checked; followed authors
 * join hiddenFollowIds and keep the button hidden, others get the Follow button shown. A failed
 * read leaves the id unchecked and the button hidden.
 */
public final class FollowStatusListener implements OnCompleteListener<DocumentSnapshot> {
    public final FeedAdapter2 adapter;
    public final String targetUid;
    public final PostViewHolder2 holder;
    public final String myUid;

    public FollowStatusListener(FeedAdapter2 adapter, String targetUid, PostViewHolder2 holder, String myUid) {
        this.adapter = adapter;
        this.targetUid = targetUid;
        this.holder = holder;
        this.myUid = myUid;
    }

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        if (!task.isSuccessful()) return;
        adapter.followedUserIds.add(targetUid);
        DocumentSnapshot doc = task.getResult();
        if (doc != null && doc.exists()) {
            adapter.hiddenFollowIds.add(targetUid);
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setText(R.string.follow);
            holder.followButton.setBackgroundResource(R.drawable.bg_pill_active);
        }
    }
}
