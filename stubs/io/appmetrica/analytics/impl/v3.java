// Stand-in for AppMetrica's internal v3 (library insides merged into ReceiverForwarder); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class v3 {
    public static void a(v3 target, Ag ag) {
    }
}
