// Stand-in for material's BaseTransientBottomBar (library insides merged into AnimatorUpdater, PopupAnimationTask); plain.
package unnamed;

import android.view.View;

public class DialogFlag {
    /** The bar's view that the show and hide animations move. */
    public View contentView;
}
