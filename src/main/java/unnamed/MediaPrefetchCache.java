package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared video playback helpers: the player factory for stories, posts and the feed (VideoCacheManager's
 * cached player), and the once-per-process set and executor of video prefetches.
 */
public final class MediaPrefetchCache {
    public static final Set<String> prefetchedUrls = Collections.synchronizedSet(new HashSet<>());
    public static final Set<String> queuedUrls = prefetchedUrls;
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    public static final ExecutorService prefetchExecutor = executor;

    public static ExoPlayer createPlayer(Context context) {
        return com.belrotro.sangfy.network.VideoCacheManager.buildFastExoPlayer(context);
    }
}
