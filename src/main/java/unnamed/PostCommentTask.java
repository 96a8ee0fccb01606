/*
 * Posts a comment or a reply typed into an EditText. It builds a Comment from the current user's
 * name, handle, avatar and verified flag, adds it to the adapter, clears the input and updates the
 * visible count views. It then writes a matching document under posts/{postId}/comments in
 * Firestore. Finally it sends a notification through FeedAdapter2.fetchUserProfile, either to the
 * post author or to the user being replied to. The one-element arrays act as shared holders, and
 * comments[0] marks the comment that is being answered.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashMap;

public final class PostCommentTask implements Runnable {
    public final EditText commentInput;
    public final Context context;
    public final Comment[] comments;
    public final PostViewHolder2 holder;
    public final FeedAdapter adapter;
    public final Post post;
    public final String[] names;
    public final String[] usernames;
    public final String[] avatars;
    public final boolean[] verified;
    public final String userId;
    public final String hostId;
    public final View emptyView;
    public final View hintView;
    public final TextView countView;
    public final ArrayList commentList;
    public final FeedAdapter2 fragment;

    public PostCommentTask(FeedAdapter2 feedAdapter2, EditText editText, Comment[] commentArr, String userId, String hostId, String[] names, String[] usernames, String[] avatars, boolean[] verified, Post post, FeedAdapter feedAdapter, View view, View view2, PostViewHolder2 postViewHolder2, TextView textView, ArrayList arrayList, Context context) {
        this.fragment = feedAdapter2;
        this.commentInput = editText;
        this.comments = commentArr;
        this.userId = userId;
        this.hostId = hostId;
        this.names = names;
        this.usernames = usernames;
        this.avatars = avatars;
        this.verified = verified;
        this.post = post;
        this.adapter = feedAdapter;
        this.emptyView = view;
        this.hintView = view2;
        this.holder = postViewHolder2;
        this.countView = textView;
        this.commentList = arrayList;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditText editText = this.commentInput;
        String text = FirestoreQueries.textOf(editText);
        // TextUtils.isEmpty also rejects null, so empty input changes no counts and triggers no
        // write or notification.
        if (!TextUtils.isEmpty(text)) {
            Comment[] commentArr = this.comments;
            // With no reply target, the parent id, reply username and reply user id are all empty
            // strings, and these empty values later select the top-level path.
            String id = commentArr[0] != null ? commentArr[0].getId() : "";
            Comment[] commentArr2 = this.comments;
            String replyUsername = commentArr2[0] != null ? commentArr2[0].getUsername() : "";
            Comment[] commentArr3 = this.comments;
            String replyUserId = commentArr3[0] != null ? commentArr3[0].getUserId() : "";
            // The id is c_ plus the current milliseconds, so two comments created in the same
            // millisecond share an id and map to the same Firestore document.
            String commentId = "c_".concat(String.valueOf(System.currentTimeMillis()));
            final String currentHostId = this.hostId;
            final String currentUserId = this.userId;
            final boolean isHost = currentUserId.equals(currentHostId);
            String displayName = this.names[0];
            final String username = this.usernames[0];
            // The username with every @ removed is preferred. Otherwise the display name is
            // lowercased and each run of whitespace becomes an underscore. For example, "@blue"
            // gives "@blue", and an empty username with the name "Blue Sky" gives "@blue_sky".
            final String handle = PathBuilder.concat("@", !TextUtils.isEmpty(username) ? username.replace("@", "") : displayName.toLowerCase().replaceAll("\\s+", "_"));
            final String avatarUrl = this.avatars[0];
            final boolean isVerified = this.verified[0];
            // The local copy starts with 0 likes and the client clock time; the stored document
            // below adds server timestamps as well.
            Comment comment = new Comment(commentId, this.post.getId(), currentUserId, handle, displayName, avatarUrl, text, System.currentTimeMillis(), 0L, id, replyUsername, isHost, isVerified);
            this.adapter.addComment(comment);
            editText.setText("");
            View view = this.emptyView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = this.hintView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            // The post's count is raised locally before any write. For example, 4 becomes 5 and
            // both holder labels show 5, while countView shows the size of commentList instead.
            int commentsCount = this.post.getCommentsCount() + 1;
            this.post.setCommentsCount(commentsCount);
            PostViewHolder2 viewHolder = this.holder;
            if (!(viewHolder == null || viewHolder.commentsCount == null)) {
                viewHolder.commentsCount.setText(String.valueOf(commentsCount));
            }
            PostViewHolder2 viewHolder2 = this.holder;
            if (!(viewHolder2 == null || viewHolder2.viewAllComments == null)) {
                viewHolder2.viewAllComments.setText("View all " + commentsCount + " comments");
            }
            TextView textView = this.countView;
            if (textView != null) {
                textView.setText(String.valueOf(this.commentList.size()));
            }
            // Without a post id nothing is stored, but the local updates and the notification
            // still happen.
            if (this.post.getId() != null) {
                HashMap map = FirestoreQueries.mapOf("id", commentId);
                map.put("postId", this.post.getId());
                map.put("userId", currentUserId);
                map.put("text", text);
                map.put("username", handle);
                map.put("displayName", displayName);
                map.put("avatarUrl", avatarUrl);
                // The same avatar URL is stored under both avatarUrl and userAvatar.
                map.put("userAvatar", avatarUrl);
                map.put("isVerified", Boolean.valueOf(isVerified));
                map.put("createdAt", FieldValue.serverTimestamp());
                map.put("createdAtMillis", Long.valueOf(System.currentTimeMillis()));
                map.put("updatedAt", FieldValue.serverTimestamp());
                map.put("likesCount", 0);
                map.put("repliesCount", 0);
                Boolean bool = Boolean.FALSE;
                map.put("isEdited", bool);
                map.put("isPinned", bool);
                map.put("parentCommentId", id);
                map.put("replyToUsername", replyUsername);
                map.put("replyToUserId", replyUserId);
                map.put("isHost", Boolean.valueOf(isHost));
                // The nested replyTo map is added only for replies; top-level comments carry just
                // the flat reply fields, set to empty strings.
                if (!TextUtils.isEmpty(id)) {
                    HashMap replyTo = ConfigUtils.mapOf("commentId", id, "userId", replyUserId);
                    replyTo.put("username", replyUsername);
                    map.put("replyTo", replyTo);
                }
                FirebaseFirestore.getInstance().collection("posts").document(this.post.getId()).collection("comments").document(commentId).set(map);
            }
            // A top-level comment notifies the post author unless the commenter is the author. A
            // reply notifies the replied-to user, but a reply to one's own comment falls back to
            // the author path.
            if (this.comments[0] == null || replyUserId.isEmpty() || replyUserId.equals(currentUserId)) {
                User author = this.post.getAuthor();
                if (author != null && !currentUserId.equals(author.getId())) {
                    // Preview text longer than 40 characters is cut to its first 40 plus an
                    // ellipsis; for example, a 50-character comment keeps 40 of them.
                    FeedAdapter2.fetchUserProfile(author.getId(), currentUserId, "comment", FirestoreQueries.concat(new StringBuilder("commented: \""), text.length() > 40 ? text.substring(0, 40) + "…" : text, "\""), this.post.getId(), this.post.getMediaUrl());
                }
            } else {
                FeedAdapter2.fetchUserProfile(replyUserId, currentUserId, "reply", FirestoreQueries.concat(new StringBuilder("replied to your comment: \""), text.length() > 40 ? text.substring(0, 40) + "…" : text, "\""), this.post.getId(), this.post.getMediaUrl());
            }
            // Clearing the reply target makes the next post a top-level comment unless the caller
            // sets a target again.
            this.comments[0] = null;
            Toast.makeText(this.context, "Comment posted 💬", Toast.LENGTH_SHORT).show();
        }
    }
}
