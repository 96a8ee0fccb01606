/*
 * Callback that delivers a string on success or an exception on failure.
 */
package unnamed;

public interface StringResultCallback {

    void onSuccess(String result);

    void onError2(Exception err);

}
