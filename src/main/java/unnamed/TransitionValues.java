/*
 * Per-view holder of captured values keyed by name, plus a list of target ids. Equality requires
 * the same `View` instance and equal value maps; `targetIds` plays no part. `toString` prints the
 * view and then one line for each key.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values;
    public final ArrayList targetIds;
    public final View view;

    public TransitionValues(View view) {
        this.values = new HashMap();
        this.targetIds = new ArrayList();
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        return this.view == transitionValues.view && this.values.equals(transitionValues.values);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: both use only the view and the map.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String result = FirestoreQueries.concat(new StringBuilder("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n").append("    view = ").append(this.view).append("\n").toString(), "    values:");
        HashMap map = this.values;
        // Every key is cast to `String`, so a non-String key throws `ClassCastException` here.
        for (String key : (Set<String>) map.keySet()) {
            result = result + "    " + key + ": " + map.get(key) + "\n";
        }
        return result;
    }
}
