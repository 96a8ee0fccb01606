// Stand-in for androidx.navigation's Navigation (not served here); plain: the app has no navigation graph.
package androidx.navigation;

import android.view.View;

public final class Navigation {
    private Navigation() {
    }

    public static NavController findNavController(View view) {
        return new NavController();
    }
}
