/*
 * Holds one mutable list, created empty by the instance initializer.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList items;
    
    {
        this.items = new ArrayList();
    }
}
