/*
 * Receives list updates, either as a changed list or as a newly loaded ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ListCallback {
    void onItemsChanged(List list);

    void onItemsLoaded(ArrayList arrayList);
}
