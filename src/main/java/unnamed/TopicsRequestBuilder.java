/*
 * Topics API adapter whose mode decides how a GetTopicsRequest is built: mode 1 builds a fresh
 * request carrying only the caller's record-observation flag, while mode 0 and any other value use
 * the base adapter's request.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public final class TopicsRequestBuilder extends TopicsManagerAdapter {
    public final int mode;

    public TopicsRequestBuilder(TopicsManager manager, int mode) {
        super(manager);
        this.mode = mode;
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequestParams request) {
        int mode = this.mode;
        return switch (mode) {
            case 0 -> super.buildRequest(request);
            case 1 -> {
                // Of the request params, only shouldRecordObservation is applied to this builder.
                GetTopicsRequest buildRequest = TopicsBuilderCompat.asBuilder(TopicsBuilderCompat.newBuilder())
                        .setShouldRecordObservation(request.shouldRecordObservation)
                        .build();

                yield buildRequest;
            }

            default -> super.buildRequest(request);
        };
    }
}
