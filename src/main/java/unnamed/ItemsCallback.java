/*
 * Callback interface that receives a new list of items once they are ready.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItemsReady(ArrayList freshItems);
}
