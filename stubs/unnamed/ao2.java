// Stand-in for media3's ExoPlayerImpl (named by VideoCacheManager); plain: the ExoPlayer stand-in, built from its builder.
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

public final class ao2 extends ExoPlayer.LocalPlayer {
    public final on2 builder;

    public ao2(on2 builder) {
        this.builder = builder;
    }

    public void a0(int playerCommand, int reason, boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }
}
