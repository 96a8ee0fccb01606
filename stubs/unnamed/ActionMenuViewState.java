// Stand-in for appcompat's ActionMenuView listener fields (library insides merged into TaggedAdapter); plain.
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public class ActionMenuViewState {
    public ToolbarItemListener menuItemClickListener;
    public MenuBuilder.Callback menuBuilderCallback;
}
