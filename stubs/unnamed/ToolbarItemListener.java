// Stand-in for appcompat's Toolbar listener for its menu view's item clicks (library insides merged into TaggedAdapter); plain.
package unnamed;

public class ToolbarItemListener {
    public ToolbarState toolbar;
}
