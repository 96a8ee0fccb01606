// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ArgInvoker); plain: no ads are shown, so nothing is computed.
package yads;

import java.util.List;

public class jz0 {
    public static Object a(int value, List list) {
        return null;
    }
}
