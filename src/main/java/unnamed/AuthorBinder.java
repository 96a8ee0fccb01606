/*
 * Callback that fills a post's author row once the author User has loaded. kind 0 expects a
 * PostViewHolder2 and sets the name, @handle, verified badge and circular avatar. Any other kind
 * expects a SavedPostHolder. Both branches ignore a null author and compare the holder's image tag
 * with expectedTag before writing, so a late load can't overwrite a row that now shows another
 * post. When the tag matches, the author is also stored on the Post.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.bumptech.glide.RequestBuilder;

public final class AuthorBinder implements UserCallback {
    public final int kind;
    public final String expectedTag;
    public final RecyclerView.ViewHolder holder;
    public final Post post;
    public final Context context;

    public AuthorBinder(String expectedTag, RecyclerView.ViewHolder holder, Post post, Context context, int kind) {
        this.kind = kind;
        this.expectedTag = expectedTag;
        this.holder = holder;
        this.post = post;
        this.context = context;
    }

    @Override
    public final void onUserLoaded(final User author) {
        switch (this.kind) {
            case 0:
                if (author != null) {
                    final PostViewHolder2 postViewHolder2 = (PostViewHolder2)this.holder;
                    // Skip if the holder has been rebound to another post meanwhile
                    if (this.expectedTag.equals(postViewHolder2.avatarImage.getTag())) {
                        this.post.setAuthor(author);
                        postViewHolder2.authorName.setText((CharSequence)author.getName());
                        // The handle is "@" plus the username, or "@user" when the username is
                        // null. An empty username gives just "@".
                        final StringBuilder sb = new StringBuilder("@");
                        String s;
                        if (author.getUsername() != null) {
                            s = author.getUsername();
                        }
                        else {
                            s = "user";
                        }
                        postViewHolder2.authorHandle.setText((CharSequence)sb.append(s).toString());
                        byte visibility;
                        if (author.isVerified()) {
                            visibility = View.VISIBLE;
                        }
                        else {
                            visibility = View.GONE;
                        }
                        postViewHolder2.verifiedBadge.setVisibility((int)visibility);
                        // ActivityLauncher.withSize receives 200 and the avatar URL. A null or
                        // empty result sets the default avatar resource directly, with no Glide
                        // request. Otherwise Glide loads the result with CIRCLE_CROP and shows the
                        // default resource as placeholder and on error.
                        final String withSize = ActivityLauncher.withSize(200, author.getAvatarUrl());
                        final int defaultAvatarResId = author.getDefaultAvatarResId();
                        final ImageView avatarImage = postViewHolder2.avatarImage;
                        if (!TextUtils.isEmpty((CharSequence)withSize)) {
                            ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(withSize).apply(GlideRequestOptions.CIRCLE_CROP)).placeholder(defaultAvatarResId)).error(defaultAvatarResId)).into(avatarImage);
                            return;
                        }
                        avatarImage.setImageResource(defaultAvatarResId);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (author != null) {
                    final SavedPostHolder savedPostHolder = (SavedPostHolder)this.holder;
                    // This branch compares the tag of m with expectedTag and skips n when it is
                    // null. It passes the raw avatar URL to Glide, without withSize or circle
                    // cropping.
                    if (this.expectedTag.equals(savedPostHolder.m.getTag())) {
                        this.post.setAuthor(author);
                        savedPostHolder.p.setText((CharSequence)author.getName());
                        if (savedPostHolder.n != null) {
                            savedPostHolder.n.setVisibility(author.isVerified() ? View.VISIBLE : View.GONE);
                        }
                        ((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(author.getAvatarUrl()).placeholder(author.getDefaultAvatarResId())).error(author.getDefaultAvatarResId())).into(savedPostHolder.m);
                    }
                }
        }
    }
}
