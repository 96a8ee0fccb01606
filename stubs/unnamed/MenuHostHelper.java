// Stand-in for androidx.core's MenuHostHelper (library insides merged into TaggedAdapter); plain.
package unnamed;

import android.view.MenuItem;

public class MenuHostHelper {
    /** No menu providers are registered, so no item is handled here. */
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
