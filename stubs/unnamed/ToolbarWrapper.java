// Stand-in for appcompat's ToolbarWidgetWrapper (library insides merged into TaggedAdapter); plain.
package unnamed;

import androidx.appcompat.widget.Toolbar;

public class ToolbarWrapper {
    public Toolbar toolbar;
}
