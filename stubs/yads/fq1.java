// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so its checks answer false.
package yads;

import java.util.List;

public class fq1 {
    public static boolean a(double value) {
        return false;
    }

    public static boolean a(long value) {
        return false;
    }

    public static boolean b(long value) {
        return false;
    }

    public static boolean a(List list) {
        return false;
    }
}
