// Stand-in for appcompat's Toolbar menu fields (library insides merged into TaggedAdapter); plain.
package unnamed;

import androidx.appcompat.widget.Toolbar;

public class ToolbarState {
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();
    public Toolbar.OnMenuItemClickListener onMenuItemClickListener;
}
