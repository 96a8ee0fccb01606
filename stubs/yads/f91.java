// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so its checks answer false.
package yads;

import java.util.List;

public class f91 {
    public static boolean a(List list) {
        return false;
    }
}
