/*
 * Turns the fetched user document for one post's author into a User, using fallbacks for the name,
 * username and avatar. It caches that User in usersById under uid, builds a Post from it and the
 * post fields captured at construction, and appends the Post to posts. It then calls
 * SettingsActivity.updateListVisibility with the first holder and the first position, so the
 * settings screen's list reflects the new post.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserPostLoader implements OnSuccessListener {
    public final SettingsActivity activity;
    public final String uid;
    public final HashMap usersById;
    public final String postId;
    public final String caption;
    public final String location;
    public final String mediaUrl;
    public final int likeCount;
    public final int commentCount;
    public final ArrayList posts;
    /**
     * holders and positions are read only at index 0, and only when onSuccess runs, so the value
     * stored there at that moment is the one used.
     */
    public final MultiTypeAdapter[] holders;
    public final View view;
    public final RecyclerView recyclerView;
    public final TextView countView;
    public final int[] positions;
    public final int position;

    public UserPostLoader(SettingsActivity activity, String uid, HashMap usersById, String postId, String caption, String location, String mediaUrl, int likeCount, int commentCount, ArrayList posts, MultiTypeAdapter[] holders, View view, RecyclerView recyclerView, TextView countView, int[] positions, int position) {
        this.activity = activity;
        this.uid = uid;
        this.usersById = usersById;
        this.postId = postId;
        this.caption = caption;
        this.location = location;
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
    public void onSuccess(Object doc) {
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) doc;
        // A null or missing document yields an empty User rather than null.
        User user = (documentSnapshot == null || !documentSnapshot.exists()) ? null : documentSnapshot.toObject(User.class);

        if (user == null) {
            user = new User();
        }

        // The uid comes from the constructor, whatever the document holds.
        user.setUid(uid);

        if (documentSnapshot != null && documentSnapshot.exists()) {
            // The display name falls back from displayName to name, then username, then "Sangfy
            // Member". For example, an empty displayName with name "Alex" sets both displayName
            // and name to "Alex".
            String displayName = documentSnapshot.getString("displayName");
            if (TextUtils.isEmpty(displayName)) {
                displayName = documentSnapshot.getString("name");
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = documentSnapshot.getString("username");
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = "Sangfy Member";
            }
            user.setDisplayName(displayName);
            user.setName(displayName);

            String username = documentSnapshot.getString("username");
            // The username and avatar are set only when non-empty, so values mapped by toObject
            // are otherwise kept.
            if (!TextUtils.isEmpty(username)) {
                user.setUsername(username);
            }

            // The avatar falls back from avatarUrl to photoUrl.
            String avatarUrl = documentSnapshot.getString("avatarUrl");
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = documentSnapshot.getString("photoUrl");
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                user.setAvatarUrl(avatarUrl);
            }
        } else {
            // A missing document gets placeholder names and the username "user".
            user.setName("Sangfy Member");
            user.setDisplayName("Sangfy Member");
            user.setUsername("user");
        }
        // Replaces any earlier entry for this uid.
        usersById.put(uid, user);

        // A null location becomes an empty string.
        Post post = new Post(postId, user, caption, location != null ? location : "", new ArrayList<>(), mediaUrl, false, "", "", likeCount, commentCount, "", null, false, true);

        // Each loader appends when its own fetch succeeds, so with several fetches running the
        // list order follows their completion order.
        posts.add(post);

        SettingsActivity.updateListVisibility(posts, holders[0], view, recyclerView, countView, positions[0], position);
    }
}
