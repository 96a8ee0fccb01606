/*
 * Abstract lifecycle that lets androidx observers be added and removed and reports an androidx
 * state; each instance starts with an empty atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle {
    private AtomicReference<Object> internalScopeRef = new AtomicReference<>();

    public abstract void addObserver(androidx.lifecycle.LifecycleObserver observer);

    public abstract androidx.lifecycle.Lifecycle.State getCurrentState();

    public abstract void removeObserver(androidx.lifecycle.LifecycleObserver observer);
}
