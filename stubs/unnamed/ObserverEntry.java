// Stand-in for lifecycle's LiveData.ObserverWrapper (library insides merged into SupportedLifecycleViewModel); plain.
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ObserverEntry {
    public final LiveData owner;
    public final Observer observer;

    public ObserverEntry(LiveData owner, Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }

    /** Whether the observer should be active now. */
    public abstract boolean isSupported();
}
