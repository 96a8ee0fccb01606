/*
 * Pairs a Lifecycle with an observer and registers that observer as soon as the binding is
 * constructed.
 */
package unnamed;

public final class LifecycleBinding {
    public final Lifecycle lifecycle;
    public androidx.lifecycle.LifecycleObserver observer;

    public LifecycleBinding(Lifecycle lifecycle, androidx.lifecycle.LifecycleObserver lifecycleObserver) {
        this.lifecycle = lifecycle;
        this.observer = lifecycleObserver;
        this.lifecycle.addObserver(lifecycleObserver);
    }
}
