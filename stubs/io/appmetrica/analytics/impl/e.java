// Stand-in for AppMetrica's internal task (e) (library insides merged into DelegatingRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class e {
    public void a() {
    }
}
