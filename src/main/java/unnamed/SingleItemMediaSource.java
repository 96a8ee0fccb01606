/*
 * Serves one media item as a single-window source. Its timeline is built from a duration and
 * seekable and live flags, and it is wrapped in SeekableTimelineWrapper until the first real
 * update arrives. prepareSourceInternal stores the load owner and publishes the first timeline,
 * and updateTimeline republishes it only when something has changed. createPeriod builds a
 * CommentAdapterHandler over a new data-source snapshot, and releasePeriod tears that handler
 * down. The media item is read and replaced under the object's lock.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import com.google.android.gms.common.internal.Preconditions;

public final class SingleItemMediaSource extends UserProfile {
    public final StateSource dataSource;
    public final SwitchCallback factory;
    public final SessionManager drmSessionManager;
    public final ReadIntoArrayOp loadErrorHandlingPolicy;
    public final int continueLoadingInterval;
    public final boolean periodFlag;
    public AdMediaInfo mediaItem;
    /**
     * Starts true, and the first updateTimeline call always sets it to false.
     */
    public boolean timelineIsPlaceholder;
    /**
     * Starts at the same constant that updateTimeline treats as meaning no new duration was given.
     */
    public long timelineDurationUs;
    public boolean timelineIsSeekable;
    public boolean timelineIsLive;
    /**
     * Set in prepareSourceInternal; createPeriod attaches it to each new snapshot only when it is
     * non-null.
     */
    public LoadOwner loadOwner;

    public SingleItemMediaSource(AdMediaInfo adMediaInfo, StateSource dataSource, SwitchCallback factory, SessionManager drmSessionManager, ReadIntoArrayOp loadErrorHandlingPolicy, int continueLoadingInterval, boolean periodFlag) {
        this.mediaItem = adMediaInfo;
        this.dataSource = dataSource;
        this.factory = factory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.continueLoadingInterval = continueLoadingInterval;
        this.periodFlag = periodFlag;
        this.timelineIsPlaceholder = true;
        this.timelineDurationUs = -9223372036854775807L;
    }

    @Override
    public final ItemKey createPeriod(ItemPosition mediaPeriodId, Allocator allocator, long startPosition) {
        // Each period gets a fresh snapshot of the data source.
        SourceSnapshot createDataSource = this.dataSource.snapshot();
        LoadOwner dur = this.loadOwner;
        if (dur != null) createDataSource.attach(dur);
        // getClass only forces a NullPointerException when the item has no properties.
        MediaItem2 properties = getMediaItem().properties;
        properties.getClass();
        Object unused = CommentAdapterHandler.DEFAULT_VALUE;
        // A period can be created only once playerId is non-null.
        Preconditions.checkNotNull(playerId);

        // factory.payload must be a MediaExtractorFactory or this cast throws; the item's
        // durationMs is converted with Util2.toMicros before it is passed on.
        CommentAdapterHandler commentAdapterHandler = new CommentAdapterHandler(properties.uri, createDataSource, new SecureMessenger((MediaExtractorFactory) this.factory.payload), this.drmSessionManager, new ActionTarget(this.drmDispatcher.listeners, 0, mediaPeriodId), this.loadErrorHandlingPolicy, new ActionTarget(this.eventDispatcher.listeners, 0, mediaPeriodId), this, allocator, this.continueLoadingInterval, this.periodFlag, Util2.toMicros(properties.durationMs), null);
        return commentAdapterHandler;
    }

    @Override
    public final synchronized AdMediaInfo getMediaItem() {
        return this.mediaItem;
    }

    @Override
    public final void checkSourceError() {
    }

    @Override
    public final void prepareSourceInternal(LoadOwner dur) {
        this.loadOwner = dur;
        // Throws NullPointerException unless the calling thread has a Looper, so preparation must
        // run on a Looper thread.
        Looper.myLooper().getClass();
        Preconditions.checkNotNull(playerId);
        this.drmSessionManager.getClass();
        this.drmSessionManager.getClass();
        // Publishes the first timeline, which is still a placeholder at this point.
        refreshSourceInfo();
    }

    public final void refreshSourceInfo() {
        BaseTimeline timeline = new FixedTimeline(this.timelineDurationUs, this.timelineIsSeekable, this.timelineIsLive, getMediaItem());
        // While the timeline is a placeholder, consumers receive it wrapped in
        // SeekableTimelineWrapper rather than as the bare FixedTimeline.
        createOptionView(this.timelineIsPlaceholder ? new SeekableTimelineWrapper(timeline) : timeline);
    }

    @Override
    public final void releaseSourceInternal() {
        this.drmSessionManager.getClass();
    }

    public final void updateTimeline(long durationUs, boolean isSeekable, boolean isLive) {
        // Example: with a stored duration of 5000000 and this constant passed in, 5000000 is kept
        // and only the two flags can change.
        if (durationUs == -9223372036854775807L) {
            durationUs = this.timelineDurationUs;
        }
        // While the placeholder flag is set, the first call republishes even when the values
        // match; after that, only a real change does.
        if (this.timelineIsPlaceholder || this.timelineDurationUs != durationUs || this.timelineIsSeekable != isSeekable || this.timelineIsLive != isLive) {
            this.timelineDurationUs = durationUs;
            this.timelineIsSeekable = isSeekable;
            this.timelineIsLive = isLive;
            this.timelineIsPlaceholder = false;
            refreshSourceInfo();
        }
    }

    @Override
    public final void releasePeriod(ItemKey mediaPeriod) {
        CommentAdapterHandler commentAdapterHandler = (CommentAdapterHandler) mediaPeriod;
        // Queues are reset only for a period that finished preparing.
        if (commentAdapterHandler.prepared) {
            for (TrackQueue queue : commentAdapterHandler.queues) {
                queue.reset();
                CompositeCallback compositeCallback = queue.callback;
                if (compositeCallback != null) {
                    // The callback receives the queue's target once and is then cleared along with
                    // the source, so it cannot fire again.
                    compositeCallback.handleEvent(queue.target);
                    queue.callback = null;
                    queue.source = null;
                }
            }
        }
        SecureMessenger loader = commentAdapterHandler.loader;
        LoadTask loadTask = (LoadTask) loader.currentTask;
        if (loadTask != null) {
            // Any running load is cancelled before the executor is shut down.
            loadTask.cancel(true);
        }
        LoaderExecutor loaderExecutor = (LoaderExecutor) loader.executor;
        // This runnable is handed to the executor before shutdown is requested on the underlying
        // ExecutorService.
        loaderExecutor.execute(new BottomSheetRunnable(commentAdapterHandler, 22));
        Object state = loaderExecutor.state;
        ((ExecutorService) loaderExecutor.executorService).shutdown();
        // Clearing the handler and callback means no pending message or event reaches the released
        // period.
        commentAdapterHandler.handler.removeCallbacksAndMessages(null);
        commentAdapterHandler.callback = null;
        commentAdapterHandler.released = true;
    }

    @Override
    public final synchronized void updateMediaItem(AdMediaInfo mediaItem) {
        this.mediaItem = mediaItem;
    }
}
