// Stand-in for an AppMetrica internal value (J0) (library insides merged into MultiDispatchAdapter); plain.
package io.appmetrica.analytics.impl;

public class J0 {
}
