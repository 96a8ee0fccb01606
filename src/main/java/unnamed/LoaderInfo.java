/*
 * LiveData that registers itself with a DataLoader under id 0 and ties loading to observer
 * activity. Loading starts when the LiveData gains an active observer and stops when it has none.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class LoaderInfo extends MutableLiveData implements LoadCompleteListener {
    public final DataLoader loader;
    public Object loadedData;
    public Observer loadedResult;

    public LoaderInfo(DataLoader loader) {
        this.loader = loader;
        loader.registerListener(0, this);
    }

    @Override
    public final void onActive() {
        this.loader.startLoading();
    }

    @Override
    public final void onInactive() {
        this.loader.stopLoading();
    }

    @Override
    public final void removeObserver(Observer observer) {
        super.removeObserver(observer);
        // Removing any observer forgets the saved owner and observer, so a later redeliverResult
        // does nothing.
        this.loadedData = null;
        this.loadedResult = null;
    }

    /**
     * Re-attaches the saved observer to the LifecycleOwner held in loadedData by removing it and
     * observing again. Nothing happens unless both are set.
     */
    public final void redeliverResult() {
        Object data = this.loadedData;
        Observer result = this.loadedResult;
        if (data != null) {
            if (result == null) {
                return;
            }

            super.removeObserver(result);
            this.observe((LifecycleOwner) data, result);
        }

    }

    public final String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("LoaderInfo{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" #");
        builder.append(0);
        builder.append(" : ");
        Class loaderClass = this.loader.getClass();
        builder.append(loaderClass.getSimpleName());
        builder.append("{");
        builder.append(Integer.toHexString(System.identityHashCode(this.loader)));
        builder.append("}}");
        return builder.toString();
    }
}
