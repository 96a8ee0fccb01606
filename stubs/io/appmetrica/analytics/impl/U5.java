// Stand-in for AppMetrica's internal component (U5) (library insides merged into SwitchCallback); plain.
package io.appmetrica.analytics.impl;

public class U5 {
    public static void a(U5 target) {
    }
}
