// Stand-in for AppMetrica's internal value (Y) (library insides merged into TaskDispatchRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.impl;

public class Y {
}
