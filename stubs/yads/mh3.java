// Stand-in for a Yandex Mobile Ads internal comparator body (library insides merged into SwitchComparator, ObjectDispatcher); plain: no ads are shown, so all items rank equal.
package yads;

public class mh3 {
    public static int a(hc2 owner, yg3 value) {
        return 0;
    }

    public static int a(lh3 owner, Object first, Object second) {
        return 0;
    }
}
