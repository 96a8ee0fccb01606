// Stand-in for AppMetrica's B0 (library insides merged into TaskRunnable2); plain.
package io.appmetrica.analytics.impl;

public class B0 {
    public int calls;

    public void o() {
        calls++;
    }
}
