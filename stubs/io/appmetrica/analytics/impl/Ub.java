// Stand-in for AppMetrica's internal task (Ub) (library insides merged into TaskDispatchRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class Ub {
    public static void a(Ub target, Y value) {
    }
}
