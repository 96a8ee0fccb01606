// Stand-in for AppMetrica's Ib (library insides merged into TaskRunnable2); plain.
package io.appmetrica.analytics.impl;

public class Ib {
    public int calls;

    public static void a(Ib ib) {
        ib.calls++;
    }
}
