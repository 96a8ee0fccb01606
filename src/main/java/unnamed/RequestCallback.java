/*
 * Receives a request's cancellation, its sending with helpers, and a response that may throw
 * ExtractorException.
 */
package unnamed;

public interface RequestCallback {
    void onCancel();

    void onRequestSent(TimestampCorrector timestampAdjuster, ScheduleSource scheduleSource, DataSpecHolder dataSpecHolder);

    void onResponse(int i, ByteCursor byteCursor) throws ExtractorException;
}
