/*
 * Prepared-media listener for a `VideoView`. For every kind it sets full volume, turns on looping
 * and starts playback, so `kind` does not change the result.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.belrotro.sangfy.ChatActivity;

public final class VideoPreparer implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final VideoView videoView;

    public VideoPreparer(VideoView view, int kind) {
        this.kind = kind;
        videoView = view;
    }

    @Override
    public void onPrepared(MediaPlayer videoPlayer) {
        switch (this.kind) {
            case 0: {
                String activeId = ChatActivity.activeConversationId;
                // 1.0f is full volume for both the left and the right channel.
                videoPlayer.setVolume(1.0f, 1.0f);
                videoPlayer.setLooping(true);
                // Playback starts only after preparation completes, which is when this callback
                // runs.
                videoView.start();
                break;
            }
            case 1: {
                String activeId = ChatActivity.activeConversationId;
                videoPlayer.setVolume(1.0f, 1.0f);
                videoPlayer.setLooping(true);
                videoView.start();
                break;
            }
            case 2:
                videoPlayer.setVolume(1.0f, 1.0f);
                videoPlayer.setLooping(true);
                videoView.start();
                break;
            default:
                videoPlayer.setVolume(1.0f, 1.0f);
                videoPlayer.setLooping(true);
                videoView.start();
                break;
        }
    }
}
