// Stand-in for AppMetrica's internal condition (Ve) (library insides merged into SwitchCallback); plain.
package io.appmetrica.analytics.impl;

public interface Ve {
    boolean a();
}
