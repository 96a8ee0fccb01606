// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ForwardingListener, ListAction, ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

public class w32 {
    public void a(hf4 listener) {
    }

    public static <T> T a(Object p0, Object p1) {
        return null;
    }
}
