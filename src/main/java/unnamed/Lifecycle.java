package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle {
    private AtomicReference<Object> internalScopeRef = new AtomicReference<>();

    public abstract void addObserver(StateObserver observer);

    public abstract LifecycleState getCurrentState();

    public abstract void removeObserver(StateObserver observer);
}
