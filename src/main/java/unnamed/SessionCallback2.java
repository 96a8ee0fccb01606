package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Callbacks for a session opening and closing, each with its menu item (appcompat's menu item
 * hover listener).
 */
public interface SessionCallback2 {

    void onSessionOpened(MenuBuilder session, MenuItemImpl ref);

    void onSessionClosed(MenuBuilder session, MenuItemImpl ref);
}
