/*
 * Hands one media-load event to a listener. The constructor captures a target (its window index
 * and media period id), the load info, the load data and a mode. accept casts its argument to
 * MediaLoadEventListener and forwards the captured values to the one callback that the mode
 * selects.
 */
package unnamed;

public final class ActionConsumer implements ConsumerCallback {
    /**
     * Selects the callback: 0 reports a completed load, 1 a downstream format change, and any
     * other value, including negatives, a cancelled load.
     */
    public final int mode;
    public final ActionTarget source;
    public final LoadEventInfo payload;
    public final MediaLoadData handler;

    public ActionConsumer(ActionTarget source, LoadEventInfo payload, MediaLoadData handler, int i) {
        this.mode = i;
        this.source = source;
        this.payload = payload;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        int n = this.mode;
        // The cast throws ClassCastException when accept receives anything but a
        // MediaLoadEventListener, so callers must only pass listeners.
        MediaLoadEventListener listener = (MediaLoadEventListener) obj;
        switch (n) {
            case 0: {
                ActionTarget target = this.source;
                int windowIndex = target.windowIndex;
                LoadEventInfo format = this.payload;
                MediaLoadData mediaLoadData = this.handler;
                listener.onLoadCompleted(windowIndex, target.mediaPeriodId, format, mediaLoadData);
                return;
            }
            case 1: {
                ActionTarget target = this.source;
                int windowIndex = target.windowIndex;
                LoadEventInfo format = this.payload;
                MediaLoadData mediaLoadData = this.handler;
                listener.onDownstreamFormatChanged(windowIndex, target.mediaPeriodId, format, mediaLoadData);
                return;
            }
            // Catches every mode except 0 and 1, so a mode of 2 and a mode of -1 both report
            // onLoadCanceled.
            default: {
                ActionTarget target = this.source;
                int windowIndex = target.windowIndex;
                LoadEventInfo format = this.payload;
                MediaLoadData mediaLoadData = this.handler;
                listener.onLoadCanceled(windowIndex, target.mediaPeriodId, format, mediaLoadData);
            }
        }
    }
}
