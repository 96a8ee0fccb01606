// Stand-in for AppMetrica's internal task (t2) (library insides merged into DelegatingRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class t2 {
    public static void a(t2 target) {
    }
}
