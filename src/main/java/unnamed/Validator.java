/*
 * A single check that accepts or rejects a menu item.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface Validator {
    boolean test(MenuItemImpl ref);
}
