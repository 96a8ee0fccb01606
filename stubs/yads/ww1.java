// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DualCallback); plain: no ads are shown, so nothing is handled.
package yads;

import android.view.View;

public class ww1 {
    public static <T> T a(ww1 owner, Object provider, Object args, View child, Object event, Object wrap) {
        return null;
    }

    public static <T> T b(ww1 owner, Object provider, Object args, View child, Object event, Object wrap) {
        return null;
    }

    public static Object a(ww1 owner, uv listener, View view, jv0 event) {
        return null;
    }

    public static Object b(ww1 owner, uv listener, View view, jv0 event) {
        return null;
    }

    public static <T> T a(ww1 owner) {
        return null;
    }
}
