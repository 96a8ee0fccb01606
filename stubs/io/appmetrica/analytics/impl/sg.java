// Stand-in for AppMetrica's internal reporter target (sg): takes the reports handed to it; no analytics are sent.
package io.appmetrica.analytics.impl;

public interface sg {
    void a(Ag ag);
}
