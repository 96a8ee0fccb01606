// Stand-in for Yandex Mobile Ads' display size helper (jx4) (library insides merged into OtpVerifyTask); plain.
package yads;

import android.graphics.Point;
import android.view.Display;

public class jx4 {
    public static Point a(Display display, Point point, jx4 target) {
        display.getRealSize(point);
        return point;
    }
}
