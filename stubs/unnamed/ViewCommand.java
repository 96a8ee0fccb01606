// Stand-in for AndroidX's AccessibilityViewCommand (library insides merged into CompositeDelegate); plain.
package unnamed;

import android.view.View;

public interface ViewCommand {
    boolean dismissView(View view);
}
