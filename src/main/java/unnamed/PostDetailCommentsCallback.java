/*
 * Handles the success result of one Firestore task for a PostDetailActivity, picking the handling
 * by resultType. Kind 0 binds a loaded post or shows not-found, kinds 1 and 2 set the like and
 * bookmark buttons from whether a document exists, and kind 3 reports a deletion and closes the
 * screen. Kind 4 rebuilds the activity's shared comments list from a query: it drops blocked
 * authors, resolves fields across several stored names, groups replies under their parents,
 * refreshes the adapter and title, and prefetches author profiles. Any other kind binds a
 * refreshed post and reloads it.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public final class PostDetailCommentsCallback implements OnSuccessListener {
    public final PostDetailActivity activity;
    public final int resultType;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        String displayName;
        String username;
        String avatarUrl;
        boolean verified;
        Object timestampValue;
        Object createdAtValue;
        // resultType is fixed at construction, so each instance handles one kind of result, and
        // the cast of obj in each case assumes the task produced that type.
        int type = this.resultType;
        PostDetailActivity postDetailActivity = this.activity;
        switch (type) {
            case 0:
                DocumentSnapshot postSnapshot = (DocumentSnapshot) obj;
                // Only this kind checks the activity's state; a result that arrives after the
                // screen is finishing or destroyed is ignored.
                if (postDetailActivity.isFinishing() || postDetailActivity.isDestroyed()) {
                    return;
                }
                // A null snapshot and a document that does not exist both show the not-found
                // state.
                if (postSnapshot == null || !postSnapshot.exists()) {
                    postDetailActivity.showPostNotFound();
                    return;
                } else {
                    postDetailActivity.bindPost(postSnapshot);
                    return;
                }
            case 1:
                DocumentSnapshot likeSnapshot = (DocumentSnapshot) obj;
                postDetailActivity.getClass();
                // Whether the like document exists is the only input: present sets liked with the
                // filled heart, absent clears it with the outline icon.
                if (likeSnapshot.exists()) {
                    postDetailActivity.liked = true;
                    postDetailActivity.btnLike.setImageResource(R.drawable.ic_heart_filled);
                    postDetailActivity.btnLike.setColorFilter(Color.parseColor("#EC4899"));
                    return;
                } else {
                    postDetailActivity.liked = false;
                    postDetailActivity.btnLike.setImageResource(R.drawable.ic_heart_outline);
                    postDetailActivity.btnLike.setColorFilter(Color.parseColor("#FFFFFF"));
                    return;
                }
            case 2:
                DocumentSnapshot bookmarkSnapshot = (DocumentSnapshot) obj;
                postDetailActivity.getClass();
                boolean snapshotExists = bookmarkSnapshot.exists();
                // hasLoaded stores whether the bookmark document exists, and the icon follows that
                // same value.
                postDetailActivity.hasLoaded = snapshotExists;
                if (snapshotExists) {
                    postDetailActivity.btnBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                    postDetailActivity.btnBookmark.setColorFilter(Color.parseColor("#8B5CF6"));
                    return;
                } else {
                    postDetailActivity.btnBookmark.setImageResource(R.drawable.ic_bookmark_outline);
                    postDetailActivity.btnBookmark.setColorFilter(Color.parseColor("#FFFFFF"));
                    return;
                }
            case 3:
                postDetailActivity.getClass();
                // The detail screen closes once the post is gone.
                Toast.makeText(postDetailActivity, "Post deleted successfully 🗑", Toast.LENGTH_SHORT).show();
                postDetailActivity.finish();
                return;
            case 4:
                QuerySnapshot result = (QuerySnapshot) obj;
                ArrayList<Comment> comments = postDetailActivity.comments;
                // The list is cleared before the empty check, so a query with no documents leaves
                // zero comments rather than the previous ones.
                comments.clear();
                if (result == null || result.isEmpty()) {
                    postDetailActivity.commentAdapter.notifyDataSetChanged();
                    postDetailActivity.txtCommentsTitle.setText("Comments (0)");
                    return;
                }
                ArrayList<DocumentSnapshot> documents = new ArrayList<>(result.getDocuments());
                comments.clear();
                for (DocumentSnapshot document : documents) {
                    // The author id is read from userId, then uid, then authorId, each tried only
                    // while the previous one is null or empty.
                    String userId = document.getString("userId");
                    if (TextUtils.isEmpty(userId)) {
                        userId = document.getString("uid");
                    }
                    if (TextUtils.isEmpty(userId)) {
                        userId = document.getString("authorId");
                    }
                    // Comments whose author is blocked in either direction are skipped; a comment
                    // with no author id at all is kept.
                    if (userId != null && BlockManager.getInstance().isBlockedEither(userId)) {
                        continue;
                    } else {
                        String text = document.getString("text");
                        if (TextUtils.isEmpty(text)) {
                            text = document.getString("comment");
                        }
                        // The time falls back from createdAt to timestamp to createdAtMillis, and
                        // each later field is read only while the time is still 0 or below. A
                        // Timestamp or Date becomes epoch milliseconds, a Number is taken as is,
                        // and a numeric String is parsed. Example: createdAt "abc" leaves 0, so a
                        // timestamp of 1500 gives 1500.
                        long createdAt = 0;
                        if (document.contains("createdAt") && document.get("createdAt") != null) {
                            createdAtValue = document.get("createdAt");
                        } else {
                            createdAtValue = null;
                        }
                        if (createdAtValue instanceof Timestamp) {
                            createdAt = ((Timestamp) createdAtValue).toDate().getTime();
                        } else if (createdAtValue instanceof Number) {
                            createdAt = ((Number) createdAtValue).longValue();
                        } else if (createdAtValue instanceof Date) {
                            createdAt = ((Date) createdAtValue).getTime();
                        } else if (createdAtValue instanceof String) {
                            try {
                                createdAt = Long.parseLong((String) createdAtValue);
                            } catch (Exception e) {
                                // not a number: time stays 0
                            }
                        }
                        // When createdAt is already positive, timestampValue is null, no branch
                        // below matches, and the time is kept.
                        if (createdAt <= 0 && document.contains("timestamp") && document.get("timestamp") != null) {
                            timestampValue = document.get("timestamp");
                        } else {
                            timestampValue = null;
                        }
                        if (timestampValue instanceof Timestamp) {
                            createdAt = ((Timestamp) timestampValue).toDate().getTime();
                        } else if (timestampValue instanceof Number) {
                            createdAt = ((Number) timestampValue).longValue();
                        } else if (timestampValue instanceof Date) {
                            createdAt = ((Date) timestampValue).getTime();
                        } else if (timestampValue instanceof String) {
                            try {
                                createdAt = Long.parseLong((String) timestampValue);
                            } catch (Exception e) {
                                // not a number: keep the previous time
                            }
                        }
                        // Only a positive createdAtMillis replaces the time; otherwise the time
                        // stays at 0 or at any earlier value, even a negative one.
                        if (createdAt <= 0 && document.contains("createdAtMillis")) {
                            Long createdAtMillis = document.getLong("createdAtMillis");
                            if (createdAtMillis != null && createdAtMillis > 0) {
                                createdAt = createdAtMillis;
                            }
                        }
                        long likesCount = 0;
                        // A missing or null likesCount counts as 0.
                        if (document.contains("likesCount") && document.getLong("likesCount") != null) {
                            likesCount = document.getLong("likesCount").longValue();
                        }
                        String parentCommentId = document.getString("parentCommentId");
                        String replyToUsername = document.getString("replyToUsername");
                        User cachedUser;
                        // A cached profile overrides the stored name, handle and avatar, but only
                        // for values that are non-empty in the cache.
                        if (userId != null) {
                            cachedUser = postDetailActivity.userRepository.getCachedUser(userId);
                        } else {
                            cachedUser = null;
                        }
                        if (cachedUser != null && !TextUtils.isEmpty(cachedUser.getDisplayName())) {
                            displayName = cachedUser.getDisplayName();
                        } else {
                            displayName = document.getString("displayName");
                        }
                        // Name fallbacks run displayName, userName, name, then the literal User.
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = document.getString("userName");
                        }
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = document.getString("name");
                        }
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = "User";
                        }
                        if (cachedUser != null && !TextUtils.isEmpty(cachedUser.getUsername())) {
                            username = cachedUser.getUsername();
                        } else {
                            username = document.getString("username");
                        }
                        if (TextUtils.isEmpty(username)) {
                            username = document.getString("userHandle");
                        }
                        if (TextUtils.isEmpty(username)) {
                            username = "@user";
                        }
                        // Handles are prefixed with @ when it is missing, so a stored alice
                        // becomes @alice; the @user default already has it.
                        if (!username.startsWith("@")) {
                            username = "@".concat(username);
                        }
                        if (cachedUser != null && !TextUtils.isEmpty(cachedUser.getAvatarUrl())) {
                            avatarUrl = cachedUser.getAvatarUrl();
                        } else {
                            avatarUrl = document.getString("avatarUrl");
                        }
                        if (TextUtils.isEmpty(avatarUrl)) {
                            avatarUrl = document.getString("userAvatar");
                        }
                        if (TextUtils.isEmpty(avatarUrl)) {
                            avatarUrl = document.getString("photoUrl");
                        }
                        boolean isPostAuthor = false;
                        // A cached user decides verification even when its flag is false; without
                        // one, only a stored isVerified of true marks the comment verified.
                        if (cachedUser != null) {
                            verified = cachedUser.isVerified();
                        } else {
                            Boolean verifiedFlag = document.getBoolean("isVerified");
                            if (verifiedFlag != null) {
                                verified = Boolean.TRUE.equals(document.getBoolean("isVerified"));
                            } else {
                                verified = false;
                            }
                        }
                        // Comments are marked as the post author's by comparing author ids; a null
                        // id never matches.
                        if (userId != null && userId.equals(postDetailActivity.authorId)) {
                            isPostAuthor = true;
                        }
                        Comment newComment = new Comment(document.getId(), postDetailActivity.postId, userId, username, displayName, avatarUrl, text, createdAt, likesCount, parentCommentId, replyToUsername, isPostAuthor, verified);
                        comments.add(newComment);
                    }
                }
                // Each top-level comment is followed by its replies
                ArrayList<Comment> ordered = new ArrayList<>();
                // Each top-level comment scans the whole list for replies with a matching parent
                // id, so the work grows with the square of the count. A reply whose parent is
                // absent or was filtered out never lands in ordered.
                for (Comment comment : comments) {
                    if (!comment.isReply()) {
                        ordered.add(comment);
                        for (Comment reply : comments) {
                            if (reply.isReply() && comment.getId() != null && comment.getId().equals(reply.getParentCommentId())) {
                                ordered.add(reply);
                            }
                        }
                    }
                }
                // With no top-level comments at all, ordered is empty and the ungrouped list is
                // kept, so a set made only of replies still shows.
                ArrayList<Comment> grouped = ordered.isEmpty() ? new ArrayList<>(comments) : ordered;
                comments.clear();
                comments.addAll(grouped);
                postDetailActivity.commentAdapter.notifyDataSetChanged();
                // The title counts comments left after block filtering and grouping, not the raw
                // number of documents.
                postDetailActivity.txtCommentsTitle.setText("Comments (" + comments.size() + ")");
                // Author ids are gathered from every document, blocked ones included, with the
                // same three-field fallback; duplicates collapse in the set.
                HashSet hashSet = new HashSet();
                for (DocumentSnapshot doc : documents) {
                    String docUserId = doc.getString("userId");
                    if (TextUtils.isEmpty(docUserId)) {
                        docUserId = doc.getString("uid");
                    }
                    if (TextUtils.isEmpty(docUserId)) {
                        docUserId = doc.getString("authorId");
                    }
                    if (!TextUtils.isEmpty(docUserId)) {
                        hashSet.add(docUserId);
                    }
                }
                if (!hashSet.isEmpty()) {
                    // Profiles are prefetched only when at least one id was found, and a
                    // PostDetailRunnable for the activity is passed along with the ids.
                    postDetailActivity.userRepository.prefetchUsers(hashSet, new PostDetailRunnable(postDetailActivity, 0));
                    return;
                }
                return;
            default:
                DocumentSnapshot refreshedSnapshot = (DocumentSnapshot) obj;
                if (refreshedSnapshot != null) {
                    postDetailActivity.getClass();
                    if (refreshedSnapshot.exists()) {
                        postDetailActivity.bindPost(refreshedSnapshot);
                    }
                }
                // loadPost runs whether the refreshed snapshot was null, missing or bound.
                postDetailActivity.loadPost();
                return;
        }
    }

    public PostDetailCommentsCallback(PostDetailActivity postDetailActivity, int resultType) {
        this.resultType = resultType;
        this.activity = postDetailActivity;
    }
}
