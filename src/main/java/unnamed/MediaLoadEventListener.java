/*
 * Receives media load events, each tagged with a window index and an ItemPosition: start,
 * completion, cancellation, downstream format change and error. The error callback also carries
 * the IOException and whether the load was canceled.
 */
package unnamed;

import java.io.IOException;

public interface MediaLoadEventListener {

    void onLoadStarted(int windowIndex, ItemPosition mediaPeriodId,
            MediaLoadData loadData);

    void onLoadCompleted(int windowIndex, ItemPosition mediaPeriodId,
            LoadEventInfo trackFormat, MediaLoadData loadData);

    void onLoadCanceled(int windowIndex, ItemPosition mediaPeriodId,
            LoadEventInfo trackFormat, MediaLoadData loadData);

    void onDownstreamFormatChanged(int windowIndex, ItemPosition mediaPeriodId,
            LoadEventInfo trackFormat, MediaLoadData loadData);

    void onLoadError(int windowIndex, ItemPosition mediaPeriodId,
            LoadEventInfo trackFormat, MediaLoadData loadData, IOException error, boolean wasCanceled);
}
