/*
 * Callback interface for playback events in which the wider default methods narrow down to simpler
 * ones. notifyFull drops its last argument and calls notifyLegacy, which passes a subset to
 * onMediaEvent. applyAll passes its first four flags to applyBasic, which does nothing by default.
 * Implementers must supply onError and onMediaEvent.
 */
package unnamed;

public interface PlaybackListener {
    void onError(String str);

    default void notifyFull(long handoffId, long n1, String str, long n2, boolean n3, boolean n4, boolean n5, String currentHandoffId, int stateId) {
        notifyLegacy(handoffId, n1, str, n2, n3, n4, n5, currentHandoffId);
    }

    /**
     * Passes the first long, the string, the third long and the first two flags; stateId, the
     * third flag and the last string are dropped.
     */
    default void notifyLegacy(long currentHandoffId, long stateId, String normalizedRequestId, long sessionId, boolean n1, boolean n2, boolean n3, String normalizedHandoffId) {
        onMediaEvent(currentHandoffId, normalizedRequestId, sessionId, n1, n2);
    }

    void onMediaEvent(long sessionId, String str, long n1, boolean n2, boolean is_ingress);

    default void applyBasic(boolean m1, boolean m2, boolean m3, boolean m4) {
    }

    default void applyAll(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean canShare, boolean seventh, boolean canStitch, boolean canTest, boolean canSubtitle, int maxWidth) {
        applyBasic(first, second, third, fourth);
    }
}
