// Stand-in for a Yandex Mobile Ads mediation internal type (library insides merged into DispatchFunction2); plain: no ads are shown, so its calls return nothing.
package com.monetization.ads.mediation.banner;

public class c {
    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return null;
    }
}
