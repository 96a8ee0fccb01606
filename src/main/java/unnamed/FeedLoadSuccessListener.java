/*
 * Success handler for Home feed queries. Kinds 0 and 1 hand the snapshot to onFeedLoaded while the
 * fragment is attached. Kind 2 first clears the pending flag and hides the bottom loader. It then
 * moves the cursor to the last document, sets reachedEnd, converts the documents to posts and
 * appends them with a range insert.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.Post;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * A page of posts for the Home feed. Kinds 0 (the feed) and 1 (latest posts) replace the feed;
 * kind 2 appends the next page of 15 after the scroll cursor.
 */
public final class FeedLoadSuccessListener implements OnSuccessListener {
    public final HomeFragment fragment;
    public final int kind;

    public FeedLoadSuccessListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object obj) {
        QuerySnapshot snapshot = (QuerySnapshot) obj;
        HomeFragment fragment = this.fragment;
        if (kind != 2) {
            if (fragment.isAdded()) fragment.onFeedLoaded(snapshot);
            return;
        }
        // Cleared before the isAdded check, so a detached fragment never keeps a page marked as in
        // flight.
        fragment.hasPendingUpload = false;
        if (fragment.bottomLoader != null) fragment.bottomLoader.setVisibility(View.GONE);
        if (!fragment.isAdded()) return;
        if (snapshot == null || snapshot.isEmpty()) {
            fragment.reachedEnd = true;
            return;
        }
        ArrayList<DocumentSnapshot> docs = snapshot.getDocuments();
        // The cursor comes from the raw documents, so a page whose posts are all filtered out
        // still advances it.
        fragment.lastDocument = docs.get(docs.size() - 1);
        // A short page ends paging: 15 documents keep it open, while 9 close it.
        fragment.reachedEnd = docs.size() < 15;
        // toPosts skips blocked authors.
        ArrayList<Post> page = fragment.toPosts(docs);
        if (page.isEmpty() || fragment.postAdapter == null) return;
        // Adds to both lists only when they are separate objects; when they are the same list, one
        // add avoids duplicates.
        if (fragment.posts != fragment.postAdapter.posts) fragment.posts.addAll(page);
        // Read before the append: with 20 items and 6 new ones, the range inserted is 20 to 25.
        int start = fragment.postAdapter.getItemCount();
        fragment.postAdapter.posts.addAll(page);
        fragment.postAdapter.notifyItemRangeInserted(start, page.size());
    }
}
