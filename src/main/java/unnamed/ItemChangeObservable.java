/*
 * Forwards change notifications for a list of items to every registered ItemChangeObserver,
 * passing positions, counts and payloads through unchanged. Each notify method walks the observer
 * list from its end, and with no observers each is a no-op.
 */
package unnamed;

import android.database.Observable;

/**
 * Observable that publishes item change events to its observers,
 * the most recently registered first.
 */
public final class ItemChangeObservable extends Observable<ItemChangeObserver> {
    public final boolean hasObservers() {
        // Reads the registration list directly; true once any observer is registered.
        return !mObservers.isEmpty();
    }

    public final void notifyChanged() {
        // Walking from the end means an observer that unregisters itself during its callback does
        // not shift the observers still to be called.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
        }
    }

    public final void notifyItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChangedWithPayload(positionStart, itemCount, payload);
        }
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public final void notifyInvalidated() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onInvalidated();
        }
    }
}
