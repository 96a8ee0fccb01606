// Stand-in for a scroll container's can-scroll-up check (library insides merged into SwitchCallback); plain.
package unnamed;

public interface ScrollCheck {
    boolean canScrollUp();
}
