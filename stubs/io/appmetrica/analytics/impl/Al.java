// Stand-in for an AppMetrica internal value (Al) (library insides merged into MultiDispatchAdapter); plain.
package io.appmetrica.analytics.impl;

public class Al {
}
