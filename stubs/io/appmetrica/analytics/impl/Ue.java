// Stand-in for AppMetrica's internal permission check (Ue) (library insides merged into SwitchCallback); plain.
package io.appmetrica.analytics.impl;

public final class Ue {
    public static boolean b(String[] permissions) {
        return false;
    }
}
