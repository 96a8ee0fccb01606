// Stand-in for a Yandex Mobile Ads internal insets listener body (library insides merged into MultiInterfaceAdapter2); plain: the insets pass through unchanged.
package yads;

import android.view.View;

import unnamed.InsetsSet;

public class i2 {
    public static InsetsSet a(View view, InsetsSet insets) {
        return insets;
    }
}
