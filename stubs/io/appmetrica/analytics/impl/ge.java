// Stand-in for an AppMetrica internal mapping interface (ge) (library insides merged into MultiDispatchAdapter); plain.
package io.appmetrica.analytics.impl;

public interface ge {
    Al a(J0 input);
}
