/*
 * Builds the intent that opens a post's detail screen from a tapped view, taking author extras
 * from the post first and the passed user second.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;

import java.util.ArrayList;

/** Opens a post in PostDetailActivity, with its author's names for the header. */
public final class AuthorClickListener implements View.OnClickListener {
    public final Context context;
    public final Post post;
    public final User author;

    public AuthorClickListener(Context context, Post post, User author) {
        this.context = context;
        this.post = post;
        this.author = author;
    }

    /**
     * Same as the other constructor with the first two arguments swapped, so either order builds
     * the same listener.
     */
    public AuthorClickListener(Post post, Context context, User author) {
        this(context, post, author);
    }

    @Override
    public final void onClick(View view) {
        // A post without an id cannot be opened, so the tap is ignored.
        if (post == null || post.getId() == null) return;
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("post_id", post.getId());
        // The post's own author id wins; an empty one falls back to the user's id, and with no
        // user the user_id extra is left out.
        String authorId = !TextUtils.isEmpty(post.getAuthorId()) ? post.getAuthorId() : author != null ? author.getId() : null;
        if (authorId != null) intent.putExtra("user_id", authorId);
        if (author != null) {
            intent.putExtra("user_name", author.getName());
            intent.putExtra("user_username", author.getUsername());
            intent.putExtra("user_photo", author.getAvatarUrl());
        }
        intent.putExtra("caption", post.getCaption());
        intent.putExtra("media_url", post.getMediaUrl());
        if (post.getMediaUrls() != null && !post.getMediaUrls().isEmpty()) {
            // Copied into an ArrayList because the extra takes that type; a null or empty list
            // adds no extra.
            intent.putStringArrayListExtra("media_urls", new ArrayList<>(post.getMediaUrls()));
        }
        context.startActivity(intent);
    }
}
