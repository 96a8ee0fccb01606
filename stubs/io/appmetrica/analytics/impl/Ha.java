// Stand-in for AppMetrica's internal Ha (library insides merged into ActionRunnable kind 4); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class Ha {
    public static void a(Ha target, int value) {
    }
}
