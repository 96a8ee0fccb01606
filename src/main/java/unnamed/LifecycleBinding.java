package unnamed;

public final class LifecycleBinding {
    public final Lifecycle lifecycle;
    public LifecycleObserver observer;

    /**
     * The observer is added at construction. Assigning a new observer later does not register it.
     */
    public LifecycleBinding(Lifecycle lifecycle, LifecycleObserver lifecycleObserver) {
        this.lifecycle = lifecycle;
        this.observer = lifecycleObserver;
        this.lifecycle.addObserver(lifecycleObserver);
    }
}
