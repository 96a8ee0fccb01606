// Stand-in for androidx ads' GetTopicsRequest (library insides merged into TopicsRequestBuilder); plain.
package unnamed;

public final class TopicsRequestParams {
    public final String adsSdkName;
    public final boolean shouldRecordObservation;

    public TopicsRequestParams(String adsSdkName, boolean shouldRecordObservation) {
        this.adsSdkName = adsSdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }
}
