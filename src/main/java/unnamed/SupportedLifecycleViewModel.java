package unnamed;

public final class SupportedLifecycleViewModel extends ObserverEntry {
    public SupportedLifecycleViewModel(androidx.lifecycle.b owner, ValueObserver observer) {
        super(owner, observer);
    }

    @Override
    public final boolean isSupported() {
        // Always reports support, independent of owner or observer.
        return true;
    }
}
