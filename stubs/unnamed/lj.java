// Stand-in for a media3 ExoPlayer.Builder supplier (merged kinds: renderers, media source factory; named by VideoCacheManager); plain.
package unnamed;

import android.content.Context;

public final class lj {
    public final Context context;
    public final int kind;

    public lj(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
