// Stand-in for androidx ads' TopicsManager implementation (library insides merged into TopicsRequestBuilder); plain: builds the platform request.
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public class TopicsManagerAdapter {
    public final TopicsManager manager;

    public TopicsManagerAdapter(TopicsManager manager) {
        this.manager = manager;
    }

    /** The platform request with the SDK name. */
    public GetTopicsRequest buildRequest(TopicsRequestParams request) {
        return new GetTopicsRequest.Builder()
                .setAdsSdkName(request.adsSdkName)
                .build();
    }
}
