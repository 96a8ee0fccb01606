/*
 * Row view contract: binds one menu item and returns it later.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemView {
    void initialize(MenuItemImpl itemData);

    MenuItemImpl getItemData();
}
