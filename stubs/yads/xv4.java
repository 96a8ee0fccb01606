// Stand-in for a Yandex Mobile Ads internal type (library insides merged into FunctionAdapter2); plain: no ads are shown, so nothing is computed.
package yads;

public class xv4 {
    public static Object a(Object function, aw4 value) {
        return null;
    }
}
