/*
 * Observer entry binding a LiveData owner and observer whose isSupported always reports true.
 */
package unnamed;

public final class SupportedLifecycleViewModel extends ObserverEntry {
    public SupportedLifecycleViewModel(androidx.lifecycle.LiveData owner, androidx.lifecycle.Observer observer) {
        super(owner, observer);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
