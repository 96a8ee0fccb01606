// Stand-in for AppMetrica's internal report item (Pa): handed to a reporter target; nothing is sent.
package io.appmetrica.analytics.impl;

public class Pa {
    public static void a(sg target, Pa item) {
    }
}
