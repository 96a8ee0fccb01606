// Stand-in for media3's ExoPlayer.Builder (named by VideoCacheManager); plain: holds what it is given.
package unnamed;

import android.content.Context;

public final class on2 {
    public final Context context;
    public final lj renderersFactory;
    public final lj mediaSourceFactorySupplier;
    public Object d;
    public Object f;
    public boolean v;

    public on2(Context context, lj renderersFactory, lj mediaSourceFactorySupplier) {
        this.context = context;
        this.renderersFactory = renderersFactory;
        this.mediaSourceFactorySupplier = mediaSourceFactorySupplier;
    }
}
