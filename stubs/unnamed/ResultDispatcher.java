// Stand-in for androidx core's OnApplyWindowInsetsListener over InsetsSet (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

import android.view.View;

public interface ResultDispatcher {
    InsetsSet onApplyWindowInsets(View view, InsetsSet insets);
}
