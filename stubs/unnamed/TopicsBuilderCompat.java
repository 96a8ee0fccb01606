// Stand-in for androidx ads' GetTopicsRequest.Builder helpers (library insides merged into TopicsRequestBuilder); plain.
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public final class TopicsBuilderCompat {
    public static Object newBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder asBuilder(Object builder) {
        return (GetTopicsRequest.Builder) builder;
    }
}
