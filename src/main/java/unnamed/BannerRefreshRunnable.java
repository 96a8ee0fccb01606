package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/** The timed banner reload: while the container and its context live and it is shown, the banner loads again (which schedules the next reload). */
public final class BannerRefreshRunnable implements Runnable {
    public final AdManager manager;
    public final WeakReference<FrameLayout> container;
    public final WeakReference<Context> context;
    public final int intervalSec;
    public final long intervalMs;

    public BannerRefreshRunnable(AdManager manager, WeakReference<FrameLayout> container, WeakReference<Context> context, int intervalSec, long intervalMs) {
        this.manager = manager;
        this.container = container;
        this.context = context;
        this.intervalSec = intervalSec;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        FrameLayout adContainer = container.get();
        Context ctx = context.get();
        if (adContainer == null || ctx == null || !adContainer.isAttachedToWindow()) return;
        manager.loadBannerWithRefresh(adContainer, ctx);
    }
}
