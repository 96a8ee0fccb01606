// Stand-in for androidx core's OnApplyWindowInsetsListener on InsetsSet (library insides merged into TaggedHandler, UserProfileInsetsListener); plain.
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    InsetsSet onApplyWindowInsets(View view, InsetsSet insets);
}
