// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DeferredRunnable); plain: no ads are shown, so nothing is laid out.
package yads;

import android.view.View;
import android.view.ViewGroup;

public class x16 {
    public static void a(ViewGroup parent, View child) {
    }
}
