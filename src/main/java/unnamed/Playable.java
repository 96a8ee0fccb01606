/*
 * Lifecycle contract for something that can be initialized, observed, checked for readiness and
 * released.
 */
package unnamed;

public interface Playable {
    boolean isReady();

    void setListener(final PlayableListener listener);

    void initialize() throws FrameData;

    void release();
}
