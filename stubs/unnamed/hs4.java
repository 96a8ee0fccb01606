// Stand-in for a library's static helper that SessionActivity.onResume calls with the activity (obfuscated hs4; nothing in the tree shows its work); plain.
package unnamed;

import android.app.Activity;

public final class hs4 {
    private hs4() {
    }

    public static void d(Activity activity) {
    }
}
