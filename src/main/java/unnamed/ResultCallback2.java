/*
 * A callback that receives either any result object or an error message.
 */
package unnamed;

public interface  ResultCallback2 {
    void onSuccess(Object result);
    void onError(String message);
}
