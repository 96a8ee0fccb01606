/*
 * Base for map-like views whose equality, hash code and string form all come from the map returned
 * by backingMap, so two views are equal exactly when their backing maps are.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapView {
    public transient Set keySet;
    public transient java.util.Collection values;
    public transient Map mapView;

    public abstract Map backingMap();

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Only another AbstractMapView can match; a plain Map with the same entries is not equal
        // to a view.
        if (object instanceof AbstractMapView) {
            return this.backingMap().equals(((AbstractMapView) object).backingMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return backingMap().hashCode();
    }

    @Override
    public final String toString() {
        return backingMap().toString();
    }
}
