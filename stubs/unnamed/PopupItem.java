// Stand-in for appcompat's CascadingMenuInfo (library insides merged into CompositeDelegate); plain.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public class PopupItem {
    public MenuBuilder menu;
}
