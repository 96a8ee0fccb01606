/*
 * Callback for an operation that either completes with no result or fails with an exception.
 */
package unnamed;

public interface ResultCallback3 {
    void onFailure(Exception exc);

    void onSuccess();
}
