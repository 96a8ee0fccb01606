// Stand-in for Guava's AbstractMapBasedMultimap.AsMap.AsMapIterator under its R8 name (library insides merged into MultimapEntrySetView); plain:
// yields the view's entries; remove drops the key with its values and takes them off the owner's count.
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class a1 implements Iterator {
    public final DescendingMapView view;
    public final Iterator delegate;
    public Collection collection;

    public a1(DescendingMapView view) {
        this.view = view;
        this.delegate = view.submap.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) delegate.next();
        collection = (Collection) entry.getValue();
        return view.a(entry);
    }

    @Override
    public void remove() {
        if (collection == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        delegate.remove();
        view.multimap.totalSize -= collection.size();
        collection.clear();
        collection = null;
    }
}
