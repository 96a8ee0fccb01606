/*
 * Adds a resume callback to the LifecycleCallback contract.
 */
package unnamed;

public interface Resumable extends LifecycleCallback {
    void onResume();
}
