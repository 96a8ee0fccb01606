/*
 * Binds one feed post item and drives its inline video. The constructor finds every child view
 * once. toggleVideo lazily builds an ExoPlayer for the post's media URL and starts it, pauseVideo
 * pauses it, and releasePlayer tears it down and shows the still image again. post and context
 * must be set before toggleVideo can build a player. releasePlayer must run before a different
 * post's video can load, because an existing player is reused as is. updatePlayIndicator shows a
 * still play icon on pause and flashes a fading pause icon on play.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;

public final class PostViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * Supplies the media URL to toggleVideo; while it is null, toggleVideo can only resume a
     * player that already exists.
     */
    public Post post;
    /**
     * Holds the URL returned by ActivityLauncher.Q, not the post's raw URL. It is set after
     * prepare and cleared by releasePlayer.
     */
    public String mediaUrl;
    public final ImageView avatarImage;
    public final ImageView verifiedBadge;
    public final ImageView likeButton;
    public final ImageView commentButton;
    public final ImageView shareButton;
    public final ImageView bookmarkButton;
    public final TextView likesCount;
    public final TextView authorHandle;
    public final TextView postTime;
    public final TextView caption;
    public final TextView mediaCount;
    public final TextView videoDuration;
    public final TextView commentsCount;
    public final TextView authorName;
    public final TextView commentUser;
    public final TextView commentBody;
    public final TextView likedByText;
    public final ImageView mediaImage;
    public final ImageView bigHeart;
    public final TextView followButton;
    /**
     * Null until toggleVideo creates it, and null again after releasePlayer.
     */
    public ExoPlayer player;
    public final PlayerView playerView;
    public final ProgressBar videoLoading;
    public final ImageView playIndicator;
    public final ImageView commentAvatar;
    public final TextView viewAllComments;
    public final ImageView volumeButton;
    public final View menuButton;
    public final TextView boostedBadge;
    public final View commentPreviewLayout;

    public final ViewPager2 mediaPager;

    public final View mediaLayout;
    public final View authorInfoLayout;
    public final View headerLayout;
    // The names PlayerStateListener reads: the media area, the loader and the still image.
    public final View mediaContainer;
    public final View loadingView;
    public final ImageView thumbnailView;
    // The media URL the player last retried after an error.
    public String retriedMediaUrl;

    /**
     * Read only when toggleVideo creates the player, so the default true starts video at volume 0.
     * A later change to this field alone does not alter a live player's volume.
     */
    public boolean muted = true;

    /**
     * findViewById returns null for an id missing from the layout; playerView, mediaImage and
     * playIndicator are null-checked before use.
     */
    public PostViewHolder2(View item_feed_post) {
        super(item_feed_post);

        avatarImage       = item_feed_post.findViewById(R.id.imgAuthorAvatar);
        verifiedBadge     = item_feed_post.findViewById(R.id.imgVerified);
        mediaImage        = item_feed_post.findViewById(R.id.imgPostMedia);
        mediaPager        = item_feed_post.findViewById(R.id.viewPagerPostMedia);
        likeButton        = item_feed_post.findViewById(R.id.btnLike);
        commentButton     = item_feed_post.findViewById(R.id.btnComment);
        shareButton       = item_feed_post.findViewById(R.id.btnShare);
        bookmarkButton    = item_feed_post.findViewById(R.id.btnBookmark);
        commentAvatar     = item_feed_post.findViewById(R.id.imgCommentAvatar);
        bigHeart          = item_feed_post.findViewById(R.id.imgBigHeart);
        menuButton        = item_feed_post.findViewById(R.id.btnPostMenu);
        followButton      = item_feed_post.findViewById(R.id.btnFollowPostAuthor);
        boostedBadge      = item_feed_post.findViewById(R.id.badgePostBoosted);
        headerLayout      = item_feed_post.findViewById(R.id.layoutPostHeader);
        authorInfoLayout  = item_feed_post.findViewById(R.id.layoutAuthorInfo);
        authorName        = item_feed_post.findViewById(R.id.txtAuthorName);
        authorHandle      = item_feed_post.findViewById(R.id.txtAuthorHandle);
        postTime          = item_feed_post.findViewById(R.id.txtPostTime);
        caption           = item_feed_post.findViewById(R.id.txtCaption);
        mediaCount        = item_feed_post.findViewById(R.id.txtMediaCount);
        videoDuration     = item_feed_post.findViewById(R.id.txtVideoDuration);
        likesCount        = item_feed_post.findViewById(R.id.txtLikesCount);
        commentsCount     = item_feed_post.findViewById(R.id.txtCommentsCount);
        likedByText       = item_feed_post.findViewById(R.id.txtLikedBy);
        viewAllComments   = item_feed_post.findViewById(R.id.txtViewAllComments);
        commentUser       = item_feed_post.findViewById(R.id.txtCommentUser);
        commentBody       = item_feed_post.findViewById(R.id.txtCommentBody);
        mediaLayout       = item_feed_post.findViewById(R.id.layoutMedia);
        commentPreviewLayout = item_feed_post.findViewById(R.id.layoutCommentPreview);
        playerView        = item_feed_post.findViewById(R.id.playerViewPost);
        videoLoading      = item_feed_post.findViewById(R.id.progressVideoLoading);
        playIndicator     = item_feed_post.findViewById(R.id.imgVideoPlayIndicator);
        volumeButton      = item_feed_post.findViewById(R.id.btnPostVolume);
        // The aliases point at the same objects, so a change made through mediaContainer,
        // loadingView or thumbnailView also shows through mediaLayout, videoLoading or mediaImage.
        mediaContainer    = mediaLayout;
        loadingView       = videoLoading;
        thumbnailView     = mediaImage;
    }

    /**
     * Not set by the constructor; while it is null, toggleVideo builds no player.
     */
    public Context context;

    /**
     * Returns early without a player or when playback is not requested. Otherwise it pauses and
     * leaves the play icon visible.
     */
    public final void pauseVideo() {
        if (player == null || !player.getPlayWhenReady()) return;
        player.pause();
        // The play icon stays at 0.9 alpha with no fade, unlike the pause icon.
        updatePlayIndicator(true);
    }

    /**
     * The first call with a non-empty URL and a context builds the player. setPlayWhenReady(true)
     * and play() run only while it is not playing, so repeat calls in that state do nothing.
     */
    public final void toggleVideo() {
        if (post != null && context != null) {
            String url = post.getMediaUrl();

            // Create the player lazily, only once per bound post
            if (!TextUtils.isEmpty(url) && player == null) {
                player = MediaPrefetchCache.createPlayer(context);
                // Repeat mode 1 is Player.REPEAT_MODE_ONE, so the single media item loops.
                player.setRepeatMode(1);
                player.setVolume(muted ? 0f : 1f);

                if (playerView != null) {
                    playerView.setPlayer(player);
                    playerView.setVisibility(View.VISIBLE);
                }

                // The listener is added before prepare, so it observes the state changes that
                // prepare starts.
                player.addListener(new PlayerStateListener(this));

                String loadUrl = ActivityLauncher.Q(url);
                MediaItem item = MediaItem.fromUri(Uri.parse(loadUrl));
                player.setMediaItem(item);
                player.prepare();
                mediaUrl = loadUrl;
            }
        }

        // Also runs when the player already existed, for example after pauseVideo: it resumes
        // without reloading. While the player is playing, nothing happens.
        if (player != null && !player.isPlaying()) {
            player.setPlayWhenReady(true);
            player.play();
            updatePlayIndicator(false);
        }
    }


    public final void releasePlayer() {
        if (player != null) {
            // Exceptions from these calls are swallowed, so the fields below are still reset.
            try {
                player.setPlayWhenReady(false);
                player.stop();
                player.clearMediaItems();
                player.release();
            } catch (Exception ignored) {
            }

            // Clearing the field lets the next toggleVideo build a fresh player for whatever post
            // is bound at that time.
            player = null;
            mediaUrl = null;
        }

        if (playerView != null) {
            playerView.setPlayer(null);
        }

        // Shows the still image again; playerView keeps its visibility but no longer has a player.
        if (mediaImage != null) {
            mediaImage.setVisibility(View.VISIBLE);
        }
    }

    public final void updatePlayIndicator(boolean visible) {
        if (playIndicator == null) return;

        // Cancelling first stops any fade still running from an earlier call. A cancelled
        // ViewPropertyAnimator skips its end action, so that call's UploadStarter does not run.
        playIndicator.animate().cancel();

        if (visible) {
            playIndicator.setImageResource(R.drawable.ic_play_arrow);
            playIndicator.setVisibility(View.VISIBLE);
            playIndicator.setAlpha(0.9f);
        } else {
            playIndicator.setImageResource(R.drawable.ic_pause);
            playIndicator.setVisibility(View.VISIBLE);
            playIndicator.setAlpha(1f);
            // The pause icon fades from alpha 1 to 0 over 600 ms, and only a fade that completes
            // runs the UploadStarter end action.
            playIndicator.animate()
                    .alpha(0f)
                    .setDuration(600)
                    .withEndAction(new UploadStarter(this, 6)).start();
        }
    }
}
