// Stand-in for material's expandable panel that TaskRunnable2 case 12 expands (library insides); plain.
package unnamed;

public class AnimatedPanel {
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
