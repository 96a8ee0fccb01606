package unnamed;

/** The app's result callback: a success with the call's result, or an error message. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(String message);
}
