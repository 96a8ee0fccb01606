/*
 * Handles taps on a feed post's like and bookmark buttons. Kind 0 hands the post to the adapter's
 * toggleLike. Any other kind flips the bookmark locally, in the post flag, the button and the
 * adapter's savedPostIds set, and then writes or deletes the matching Firestore document without
 * waiting for the result.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.Post;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/**
 * A feed post's action buttons. Kind 0 toggles the like. Kind 1 toggles the bookmark in
 * users/{uid}/bookmarks/{postId}; the button changes at once. Without a post id or a signed-in
 * user the bookmark does nothing.
 */
public final class PostActionListener2 implements View.OnClickListener {
    public final FeedAdapter2 adapter;
    public final PostViewHolder2 holder;
    public final Post post;
    public final int kind;

    public PostActionListener2(FeedAdapter2 adapter, PostViewHolder2 holder, Post post, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            adapter.toggleLike(holder, post);
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String postId = post.getId();
        // When either the user or the post id is missing, nothing changes, locally or in
        // Firestore.
        if (user == null || postId == null) return;
        String uid = user.getUid();
        // The new state is the inverse of the post's current flag; a saved post becomes unsaved.
        boolean saved = !post.isSaved();
        post.setSaved(saved);
        FeedAdapter2.setBookmarkState(holder, saved);
        if (saved) adapter.savedPostIds.add(postId);
        else adapter.savedPostIds.remove(postId);
        if (saved) {
            HashMap<String, Object> bookmark = new HashMap<>();
            bookmark.put("postId", postId);
            bookmark.put("userId", uid);
            bookmark.put("createdAt", FieldValue.serverTimestamp());
            // The bookmark document is keyed by post id, so saving twice overwrites instead of
            // duplicating, and the delete branch removes exactly that document.
            FirebaseFirestore.getInstance().collection("users").document(uid).collection("bookmarks").document(postId).set(bookmark);
        } else {
            FirebaseFirestore.getInstance().collection("users").document(uid).collection("bookmarks").document(postId).delete();
        }
    }
}
