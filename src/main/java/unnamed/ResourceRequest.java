/*
 * Lifecycle contract for a resource load: begin, pause and clear it, query its state, and compare
 * it with another request.
 */
package unnamed;

public interface ResourceRequest {
    void begin();

    void clear();

    boolean isComplete();

    boolean isEquivalentTo(ResourceRequest resourceRequest);

    boolean isFailed();

    boolean isResourceSet();

    boolean isRunning();

    void pause();
}
