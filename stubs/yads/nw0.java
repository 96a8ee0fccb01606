// Stand-in for Yandex Mobile Ads' ad view click controller (library insides merged into ClickActionHandler, ClickHandler, ClickActionListener); plain: no ads are shown, so a click does nothing.
package yads;

import android.view.View;

import java.util.List;

public class nw0 {
    public static void a(nw0 controller, uv listener, View contentView, zv0 value, s52 source, ea4 data, View clicked) {
    }

    public static void a(s52 source, uv listener, View clicked) {
    }

    public static void b(s52 source, uv listener, nw0 controller, View contentView, List contentAdapters, View clicked) {
    }
}
