// Stand-in for a material view-animation holder (library insides merged into VisibilityAnimatorListener, ViewAnimatorUpdateListener); plain.
package unnamed;

import android.view.View;

public class AnimatedPanel {
    /** What the listener marks as animating while the animation runs. */
    public interface Target {
        void setAnimating(boolean animating);
    }

    public View view;
    public Target target;
}
