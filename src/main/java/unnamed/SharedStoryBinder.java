/*
 * Success callback for a story document fetch that fills a shared-story message bubble. It reads
 * the media URL, media type, author name and avatar, each with a fallback key, copies non-empty
 * values onto the Message, and starts media loading. It then either writes the author name,
 * subtitle and avatar into the views directly, or hands the views to StoryAuthorListener after
 * requesting the author's users document. The hand-off happens when the name is missing or equals
 * "Story" and an author id exists. Each view field is null-checked before use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class SharedStoryBinder implements OnSuccessListener {
    public final MessageAdapter holder;
    public final Message message;
    public final ImageView mediaView;
    public final Context context;
    public final TextView nameView;
    public final TextView subtitleView;
    /**
     * reacted and replied choose the subtitle wording, and reacted wins if both are set. fromSelf
     * switches the wording to the sender's point of view.
     */
    public final boolean reacted;
    public final boolean fromSelf;
    public final boolean replied;
    public final ImageView avatarView;
    public final ImageView videoIcon;

    public SharedStoryBinder(MessageAdapter holder, Message message, ImageView mediaView, Context context, TextView nameView,
                             TextView subtitleView, boolean reacted, boolean fromSelf, boolean replied,
                             ImageView avatarView, ImageView videoIcon) {
        this.holder = holder;
        this.message = message;
        this.mediaView = mediaView;
        this.context = context;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.reacted = reacted;
        this.fromSelf = fromSelf;
        this.replied = replied;
        this.avatarView = avatarView;
        this.videoIcon = videoIcon;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot document = (DocumentSnapshot) result;

        // A null or nonexistent document leaves the message and all views untouched.
        if (document != null) {
            if (document.exists()) {
                // Each value falls back to a second key when the first is null or empty: mediaUrl
                // then url, mediaType then type, userName then user_name, userAvatar then
                // user_avatar. authorId has no fallback.
                String mediaUrl = document.getString("mediaUrl");
                if (TextUtils.isEmpty(mediaUrl)) {
                    mediaUrl = document.getString("url");
                }

                String mediaType = document.getString("mediaType");
                if (TextUtils.isEmpty(mediaType)) {
                    mediaType = document.getString("type");
                }

                String userName = document.getString("userName");
                String authorName = userName;
                if (TextUtils.isEmpty(userName)) {
                    authorName = document.getString("user_name");
                }

                String userAvatar = document.getString("userAvatar");
                String authorAvatar = userAvatar;
                if (TextUtils.isEmpty(userAvatar)) {
                    authorAvatar = document.getString("user_avatar");
                }

                String authorId = document.getString("userId");
                boolean isVideo;
                // The media counts as video when the type is "video" in any case, or the URL ends
                // in .mp4 or contains /video/. Example: type "image" with a URL ending in clip.mp4
                // is still video. equalsIgnoreCase is false for a null type, so then the URL alone
                // decides.
                if (!"video".equalsIgnoreCase(mediaType) && (mediaUrl == null || !mediaUrl.endsWith(".mp4") && !mediaUrl.contains("/video/"))) {
                    isVideo = false;
                } else {
                    isVideo = true;
                }

                Message storyMessage = message;
                if (!TextUtils.isEmpty(mediaUrl)) {
                    storyMessage.setSharedStoryMediaUrl(mediaUrl);
                }

                // The stored type is normalised to "video" or "image" from isVideo. It is set only
                // when some type string was found, so a typeless .mp4 URL leaves the message type
                // unchanged.
                if (!TextUtils.isEmpty(mediaType)) {
                    String storyType;
                    if (isVideo) {
                        storyType = "video";
                    } else {
                        storyType = "image";
                    }

                    storyMessage.setSharedStoryType(storyType);
                }

                if (!TextUtils.isEmpty(authorName)) {
                    storyMessage.setSharedStoryAuthorName(authorName);
                }

                if (!TextUtils.isEmpty(authorAvatar)) {
                    storyMessage.setSharedStoryAuthorAvatar(authorAvatar);
                }

                if (!TextUtils.isEmpty(authorId)) {
                    storyMessage.setSharedStoryAuthorId(authorId);
                }

                ImageView media;
                // Media loads only when there is a non-empty URL and a media view. isVideo is
                // passed to MessageAdapter.loadMedia.
                if (!TextUtils.isEmpty(mediaUrl) && (media = mediaView) != null) {
                    Context ctx = context;
                    CircularProgressDrawable progress = new CircularProgressDrawable(ctx);
                    progress.setStrokeWidth(3.5F);
                    progress.setCenterRadius(24.0F);
                    progress.setColorSchemeColors(ctx.getColor(R.color.purple_light));
                    progress.start();
                    MessageAdapter.loadMedia(ctx, media, mediaUrl, isVideo);
                    progress.stop();
                }

                TextView nameTarget = nameView;
                TextView subtitleTarget = subtitleView;
                boolean isReaction = reacted;
                boolean isFromSelf = fromSelf;
                boolean isReply = replied;
                ImageView avatar = avatarView;
                // The direct path runs when a usable name is present, or when there is no id to
                // look up. Example: a name of "Story" with an id, or no name with an id, goes to
                // the lookup branch instead.
                if ((!TextUtils.isEmpty(authorName) && !"Story".equals(authorName)) || TextUtils.isEmpty(authorId)) {
                    ImageView icon = videoIcon;
                    if (icon != null) {
                        int visibility;
                        if (isVideo) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.GONE;
                        }

                        icon.setVisibility(visibility);
                    }

                    // The name view gets the bare name; only the subtitle uses the @-prefixed
                    // form. Example: "user1" becomes "@user1", while "@user1" is kept as is.
                    if (nameTarget != null && !TextUtils.isEmpty(authorName)) {
                        nameTarget.setText(authorName);
                    }

                    if (subtitleTarget != null && !TextUtils.isEmpty(authorName)) {
                        if (!authorName.startsWith("@")) {
                            authorName = "@".concat(authorName);
                        }

                        // Subtitle priority is reaction, then reply, then plain share, each with a
                        // self and an other wording. Only the plain-share text uses the author
                        // handle.
                        if (isReaction) {
                            String subtitle;
                            if (isFromSelf) {
                                subtitle = "You reacted to their story";
                            } else {
                                subtitle = "Reacted to your story";
                            }

                            subtitleTarget.setText(subtitle);
                        } else if (isReply) {
                            String subtitle;
                            if (isFromSelf) {
                                subtitle = "You replied to their story";
                            } else {
                                subtitle = "Replied to your story";
                            }

                            subtitleTarget.setText(subtitle);
                        } else {
                            String subtitle;
                            if (isFromSelf) {
                                subtitle = FirestoreQueries.concat("You sent ", authorName, "'s story");
                            } else {
                                subtitle = FirestoreQueries.concat(authorName, "'s story");
                            }

                            subtitleTarget.setText(subtitle);
                        }
                    }

                    // avatar_male is both the placeholder while loading and the image shown on
                    // failure.
                    if (avatar != null && !TextUtils.isEmpty(authorAvatar)) {
                        Context ctx = context;
                        ((RequestBuilder) ((RequestBuilder)
                                Glide.with(ctx).load(authorAvatar).placeholder(R.drawable.avatar_male))
                                .error(R.drawable.avatar_male)).into(avatar);
                    }
                } else {
                    // The video icon is set here because StoryAuthorListener is not given it. The
                    // message, name, subtitle and avatar views and the three flags are passed to
                    // that listener.
                    if (videoIcon != null) {
                        videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                    }
                    ConfigUtils.fetchDocument(1, "users", authorId).addOnSuccessListener(new StoryAuthorListener(
                            storyMessage, nameTarget, subtitleTarget, isReaction, isFromSelf, isReply, avatar, context));
                }
            }

        }
    }
}
