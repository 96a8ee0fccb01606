// Stand-in for AppMetrica's internal reporter proxy (M9): hands reports to the reporter target; no analytics are sent.
package io.appmetrica.analytics.impl;

public class M9 {
    public sg target;

    public static void a(sg target, Ag item) {
        target.a(item);
    }

    public static void a(M9 proxy, sg target) {
        proxy.target = target;
    }
}
