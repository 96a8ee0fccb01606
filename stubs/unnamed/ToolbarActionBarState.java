// Stand-in for appcompat's ToolbarActionBar (library insides merged into TaggedAdapter); plain.
package unnamed;

import android.view.Window;

public class ToolbarActionBarState {
    public ToolbarWrapper decorToolbar;
    public Window.Callback windowCallback;
}
