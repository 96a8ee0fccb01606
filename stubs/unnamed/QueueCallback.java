// Stand-in for material's SnackbarManager.Callback (library insides merged into AppUpdateManager); plain.
package unnamed;

public interface QueueCallback {
    void show();

    void dismiss(int event);
}
