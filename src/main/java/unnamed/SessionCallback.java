/*
 * Receives a session's start, with its error, config and failure details, and later its failures,
 * results and completion.
 */
package unnamed;

public interface SessionCallback {
    void onStart(ErrorInfo errorInfo, SessionConfig sessionConfig, FailureDetails failureDetails);

    void onFailure(FailureDetails failureDetails);

    void onResult(ActivityHolder activityHolder);

    void onComplete();
}
