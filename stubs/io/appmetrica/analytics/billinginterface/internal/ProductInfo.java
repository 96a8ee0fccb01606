// Stand-in for AppMetrica's billing ProductInfo (library insides merged into TaskDispatchRunnable); plain: no analytics are sent.
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}
