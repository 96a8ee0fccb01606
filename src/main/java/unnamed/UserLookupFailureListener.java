/*
 * Failure callback for one post's author read in SettingsActivity's post list. It builds the post
 * with a placeholder author from the fields it was given, appends it to the shared list, and calls
 * SettingsActivity.updateListVisibility so the list and counter can update. The adapter and
 * position arrays are one-element holders read through index 0.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;

/**
 * The author lookup of PostDocumentSuccessListener failed: the post still appears, under a
 * placeholder author, so the list can settle once every request has answered.
 */
public final class UserLookupFailureListener implements OnFailureListener {
    public final SettingsActivity activity;
    public final String uid;
    public final String postId;
    public final String timeAgo;
    public final String caption;
    public final String mediaUrl;
    public final int likeCount;
    public final int commentCount;
    public final ArrayList posts;
    public final MultiTypeAdapter[] holders;
    public final View view;
    public final RecyclerView recyclerView;
    public final TextView countView;
    public final int[] positions;
    public final int position;

    public UserLookupFailureListener(SettingsActivity activity, String uid, String postId, String timeAgo, String caption, String mediaUrl, int likeCount, int commentCount, ArrayList posts, MultiTypeAdapter[] holders, View view, RecyclerView recyclerView, TextView countView, int[] positions, int position) {
        this.activity = activity;
        this.uid = uid;
        this.postId = postId;
        this.timeAgo = timeAgo;
        this.caption = caption;
        this.mediaUrl = mediaUrl;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.posts = posts;
        this.holders = holders;
        this.view = view;
        this.recyclerView = recyclerView;
        this.countView = countView;
        this.positions = positions;
        this.position = position;
    }

    @Override
    public void onFailure(Exception e) {
        // The placeholder keeps the real uid; only the name fields are fixed values.
        User author = new User();
        author.setUid(uid);
        author.setName("Sangfy Member");
        author.setDisplayName("Sangfy Member");
        author.setUsername("user");
        // A null caption is passed as ""; the other arguments are the values given at construction
        // or fixed empty values.
        Post post = new Post(postId, author, timeAgo, caption != null ? caption : "", new ArrayList(), mediaUrl, false, "", "", likeCount, commentCount, "", null, false, true);
        // The post goes at the end of the shared list, in the order the failures arrive.
        posts.add(post);
        // holders[0] and positions[0] are read now, not at construction, so a change another
        // holder of the same arrays made meanwhile is seen here.
        SettingsActivity.updateListVisibility(posts, holders[0], view, recyclerView, countView, positions[0], position);
    }
}
