/*
 * Player listener tied to one post view holder that keeps its loading view, thumbnail and player
 * view in step with playback, and on tablets sizes the media container to the video. Playing,
 * reaching the ready state or rendering the first frame each hide the loading view, make the
 * thumbnail INVISIBLE and show the player view. Buffering shows the loading view, and the ended
 * state only hides it. A playback error leads to at most one retry for each distinct media URL,
 * recorded in the holder's retriedMediaUrl field, which is shared with the holder.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.PlayerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;

public final class PlayerStateListener implements Player.Listener {
    public final PostViewHolder2 owner;

    public PlayerStateListener(PostViewHolder2 postViewHolder2) {
        this.owner = postViewHolder2;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Unknown or zero sizes are ignored; both dimensions must be positive before the ratio is
        // taken.
        if (videoSize.width <= 0) {
            return;
        }
        int height = videoSize.height;
        if (height <= 0) {
            return;
        }
        PostViewHolder2 postViewHolder2 = this.owner;
        if (postViewHolder2.mediaContainer == null) {
            return;
        }
        Context context = postViewHolder2.context;
        // The container is resized only when the is_tablet resource is true and the container has
        // been laid out with a positive width.
        if (context == null || !context.getResources().getBoolean(R.bool.is_tablet) || postViewHolder2.mediaContainer.getWidth() <= 0) {
            return;
        }
        // Example: a 1920 by 1080 video in a 900 px container gives a ratio of 0.5625 and a height
        // of 506, which is then capped at post_max_media_height.
        float aspectRatio = (float) height / videoSize.width;
        int targetHeight = Math.min((int) (postViewHolder2.mediaContainer.getWidth() * aspectRatio), postViewHolder2.context.getResources().getDimensionPixelSize(R.dimen.post_max_media_height));
        ViewGroup.LayoutParams layoutParams = postViewHolder2.mediaContainer.getLayoutParams();
        // An unchanged height is skipped, so no new layout is requested for nothing.
        if (layoutParams == null || layoutParams.height == targetHeight) {
            return;
        }
        layoutParams.height = targetHeight;
        postViewHolder2.mediaContainer.setLayoutParams(layoutParams);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            PostViewHolder2 postViewHolder2 = this.owner;
            View view = postViewHolder2.loadingView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            ImageView imageView = postViewHolder2.thumbnailView;
            if (imageView != null) {
                // INVISIBLE rather than GONE keeps the thumbnail's layout space while the player
                // view takes over.
                imageView.setVisibility(View.INVISIBLE);
            }
            PlayerView playerView = postViewHolder2.playerView;
            if (playerView != null) {
                playerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        // Player.STATE_BUFFERING (2) shows the loading view, and STATE_IDLE or any unlisted value
        // changes nothing.
        if (state == 2) {
            View view = this.owner.loadingView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // STATE_ENDED (4) only hides the loading view; the thumbnail and player view keep their
        // current visibility.
        if (state != 3) {
            if (state != 4) {
                return;
            }
            View view2 = this.owner.loadingView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // STATE_READY (3) does the same swap as onIsPlayingChanged(true) and onRenderedFirstFrame.
        View view3 = this.owner.loadingView;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        ImageView imageView = this.owner.thumbnailView;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        PlayerView playerView = this.owner.playerView;
        if (playerView != null) {
            playerView.setVisibility(View.VISIBLE);
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        playbackException.getMessage();
        PostViewHolder2 postViewHolder2 = this.owner;
        Post post = postViewHolder2.post;
        // Without a post or a player there is nothing to retry.
        if (post == null || postViewHolder2.player == null) {
            return;
        }
        String mediaUrl = post.getMediaUrl();
        // Retry once with the post's media URL if it differs from the last one tried.
        if (TextUtils.isEmpty(mediaUrl) || mediaUrl.equals(this.owner.retriedMediaUrl)) {
            return;
        }
        // The URL is recorded before replaying, so a second error on the same URL stops at the
        // check above instead of retrying again and again.
        this.owner.retriedMediaUrl = mediaUrl;
        // The new item is set and the player is prepared again before play is called.
        this.owner.player.setMediaItem(MediaItem.fromUri(Uri.parse(mediaUrl)));
        this.owner.player.prepare();
        this.owner.player.play();
    }

    /**
     * Does the same view swap as the ready state; whichever of these callbacks comes first makes
     * the swap, and the later ones set the same values again.
     */
    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        PostViewHolder2 postViewHolder2 = this.owner;
        View view = postViewHolder2.loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ImageView imageView = postViewHolder2.thumbnailView;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        PlayerView playerView = postViewHolder2.playerView;
        if (playerView != null) {
            playerView.setVisibility(View.VISIBLE);
        }
    }
}
