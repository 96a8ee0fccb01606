// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so it builds nothing.
package yads;

import android.os.Bundle;

public class ih5 {
    public static nx a(Bundle bundle) {
        return null;
    }
}
