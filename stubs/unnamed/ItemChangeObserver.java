// Stand-in for a list adapter's data observer (library insides merged into ItemChangeObservable); plain.
package unnamed;

public interface ItemChangeObserver {
    void onChanged();

    void onInvalidated();

    void onItemRangeChanged(int positionStart, int itemCount);

    void onItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload);

    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);
}
