// Stand-in for androidx.loader's Loader (library insides merged into LoaderInfo); plain.
package unnamed;

public class DataLoader {
    public int id;
    public LoadCompleteListener listener;
    public boolean started;

    public void registerListener(int id, LoadCompleteListener listener) {
        if (this.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        this.listener = listener;
        this.id = id;
    }

    /**
     * Only sets the flag; androidx also clears the reset and abandoned states and calls
     * onStartLoading.
     */
    public void startLoading() {
        this.started = true;
    }

    public void stopLoading() {
        this.started = false;
    }
}
