// Stand-in for AppMetrica's internal mapper (Wd) (library insides merged into MultiDispatchAdapter); plain: maps nothing.
package io.appmetrica.analytics.impl;

public final class Wd {
    public static Al a(J0 input) {
        return null;
    }

    public static Al b(J0 input) {
        return null;
    }
}
