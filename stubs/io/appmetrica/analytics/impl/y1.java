// Stand-in for AppMetrica's internal task (y1) (library insides merged into DelegatingRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class y1 {
    public static void a(Object[] args) {
    }

    public void e() {
    }
}
